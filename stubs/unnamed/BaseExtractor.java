// Stands in for Media3's BinarySearchSeeker with its floor time, always 0, folded in by R8.
package unnamed;

import androidx.media3.extractor.BinarySearchSeeker;

public abstract class BaseExtractor extends BinarySearchSeeker {
    public interface SampleQueue extends SeekTimestampConverter {
    }

    public interface MessageMetadata extends TimestampSeeker {
    }

    protected BaseExtractor(SampleQueue converter, MessageMetadata seeker, long durationUs, long ceilingTimePosition, long floorBytePosition, long ceilingBytePosition, long approxBytesPerFrame, int minimumSearchRange) {
        super(converter, seeker, durationUs, 0, ceilingTimePosition, floorBytePosition, ceilingBytePosition, approxBytesPerFrame, minimumSearchRange);
    }
}
