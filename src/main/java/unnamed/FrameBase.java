/*
 * Abstract FrameCore subtype that adds only a public no-argument constructor.
 */
package unnamed;

public abstract class FrameBase extends FrameCore {
    public FrameBase() {
        super();
    }
}
