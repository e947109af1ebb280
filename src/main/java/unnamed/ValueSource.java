package unnamed;

/**
 * Both loaders take a long key and a suspend handle.
 */
public interface ValueSource {
    Object loadValue(long value, SuspendHandle continuation);

    Object loadDefault(long value, SuspendHandle continuation);
}
