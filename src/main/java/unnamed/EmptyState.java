package unnamed;

/**
 * Adds nothing to StateBase; its type alone marks this state.
 */
public final class EmptyState extends StateBase {
}
