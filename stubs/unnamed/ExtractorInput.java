// Stands in for Media3's ExtractorInput as TimestampTracker uses it: state is the peek position.
package unnamed;

public class ExtractorInput {
    public int state;
}
