package unnamed;

/**
 * Unchecked exception that carries any throwable, checked or not, as its cause.
 */
public final class ThrowableWrapper extends RuntimeException {
    public ThrowableWrapper(Throwable cause) {
        super(cause);
    }
}
