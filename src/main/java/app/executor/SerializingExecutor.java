package app.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Queue backed executor whose submissions are synchronized.
 */
public final class SerializingExecutor extends QueueExecutor {

    /**
     * Constructor - creates the queue.
     *
     * @param executor The delegate executor to process every unit of work
     */
    public SerializingExecutor(Executor executor) {
        super(executor, new LinkedBlockingQueue<Runnable>());
    }


    /**
     * Holding this object's lock lets only one thread at a time hand a runnable to the
     * queue-backed execute.
     */
    @Override
    synchronized public void execute(Runnable runnable) {
        super.execute(runnable);
    }

}
