/*
 * Returns a slot editor's positions to an empty state as a single slot operation; DEFAULT is a
 * shared ready-made instance.
 */
package unnamed;

public final class ResetOperation extends SlotOperation {
    public static final ResetOperation DEFAULT = new ResetOperation(0, 0, 3);

    public ResetOperation(int i, int i2, int i3) {
        super(i, i2, i3);
    }

    @Override
    public final void reset(NodeApplier composeNode, SlotBuffer gapBuffer, SlotEditor slotWriter, RememberTracker rememberManager, OperationContext operationErrorContext) {
        // Refuses to reset while slotWriter.count is nonzero and throws with the "Cannot reset
        // when inserting" message.
        if (!(slotWriter.count == 0)) {
            CoroutineUtils.throwIllegalState("Cannot reset when inserting");
        }
        // Flushes pending work first, then zeroes the indices. end becomes capacity minus offset,
        // so capacity 32 and offset 4 give 28.
        slotWriter.flush();
        slotWriter.start = 0;
        slotWriter.end = slotWriter.capacity() - slotWriter.offset;
        slotWriter.index = 0;
        slotWriter.limit = 0;
        slotWriter.mark = 0;
    }
}
