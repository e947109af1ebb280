// Stands in for Media3's Subtitle: what a caption decoder builds from new caption data.
package unnamed;

public interface DecodedContent {
}
