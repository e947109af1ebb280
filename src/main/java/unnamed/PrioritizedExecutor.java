/*
 * Adapts a shared ThreadPoolExecutor so that every task submitted here is wrapped in a
 * PrioritizedTask carrying this instance's fixed priority, fifo flag and thread limit; several
 * adapters with different settings can feed one pool.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

public final class PrioritizedExecutor implements Executor {

    public final ThreadPoolExecutor executor;

    public final int priority;

    public final boolean fifo;

    public final int threadLimit;

    public PrioritizedExecutor(ThreadPoolExecutor tpe, int priority, boolean fifo, int threadLimit) {
        executor = tpe;
        this.priority = priority;
        this.fifo = fifo;
        this.threadLimit = threadLimit;
    }

    @Override
    public final void execute(Runnable task) {
        PrioritizedTask prioritizedTask = new PrioritizedTask(priority, fifo, threadLimit, task);
        executor.execute(prioritizedTask);
    }
}
