package unnamed;

import android.os.Trace;
import android.view.MotionEvent;

/**
 * A single Runnable class serves several owner tasks, picked by taskType. A value of 0 drains the
 * out-of-frame task queue, 1 sends the pending hover-exit event, and 2 or any other value
 * invalidates layers from the root.
 */
public final class OwnerRunnable implements Runnable {
    public final byte taskType;
    public final AndroidOwner owner;

    public OwnerRunnable(AndroidOwner owner, byte taskType) {
        this.taskType = taskType;
        this.owner = owner;
    }

    @Override
    public final void run() {
        byte type = this.taskType;
        AndroidOwner owner = this.owner;
        switch (type) {
            case 0:
                TaskQueue taskQueue = owner.outOfFrameTasks;
                    Trace.beginSection("AndroidOwner:outOfFrameExecutor");
                try {
                    // Takes tasks from the end and rechecks for emptiness on each pass, so tasks
                    // queued during the drain also run.
                    while (!taskQueue.isEmpty()) {
                            ((Task) taskQueue.removeLast()).invoke();
                        }
                } finally {
                        // Sits in finally so the trace section closes even when a task throws.
                        Trace.endSection();
                }
                break;
            case 1:
                owner.hoverExitPending = false;
                MotionEvent motionEvent = owner.hoverExitEvent;
                motionEvent.getClass();
                // 10 is ACTION_HOVER_EXIT; any other stored event means the state was not reset,
                // and the task fails.
                if (motionEvent.getActionMasked() == 10) {
                    owner.sendHoverExit(motionEvent);
                } else {
                    CoroutineUtils.throwIllegalState("The ACTION_HOVER_EXIT event was not cleared.");
                }
                break;
            case 2:
                AndroidOwner.invalidateLayers(owner.getRoot());
                break;
            default:
                AndroidOwner.invalidateLayers(owner.getRoot());
        }
    }
}
