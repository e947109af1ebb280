package unnamed;

public interface Clock {
    LookupResult resolve(long value);

    Object current();

    TimeSource getTimeSource();

    Object lookup(long value);

    boolean isActive();

    long getThreshold();

    /**
     * True once the given value reaches the threshold: with getThreshold() at 100, 100 gives true
     * and 99 gives false.
     */
    default boolean hasReached(long threshold) {
        return threshold >= getThreshold();
    }

}
