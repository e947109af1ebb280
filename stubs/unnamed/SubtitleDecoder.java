// Stands in for Media3's caption decoder interface (SubtitleDecoder), in the names FrameSampleQueue uses.
package unnamed;

public interface SubtitleDecoder {
    void onReset();

    void setMinTime(long minTime);

    void setReadPosition(long readPosition);

    Object acquireFrame();

    void releaseFrame(Object frame);

    void flush();

    OutputBuffer readOutput();
}
