/*
 * Executes each command synchronously on the calling thread. Its lifecycle methods do nothing: it
 * never reports being shut down, and awaitTermination returns true at once.
 */
package app.executor;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs a runnable on the same thread it was dispatched
 */
public final class DirectExecutor extends AbstractExecutorService
{
    /**
     * One shared instance is enough because the executor holds no state.
     */
    public static final DirectExecutor INSTANCE = new DirectExecutor();
    @Override
    public boolean isShutdown() {
        return false;
    }

    @Override
    public boolean isTerminated() {
        return false;
    }

    @Override
    public void shutdown() {
    }

    @Override
    public List<Runnable> shutdownNow() {
        return Collections.emptyList();
    }

    @Override
    public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        return true;
    }

    @Override
    public void execute(Runnable command) {
        // Any exception thrown by the command propagates directly to the caller of execute.
        command.run();
    }
}
