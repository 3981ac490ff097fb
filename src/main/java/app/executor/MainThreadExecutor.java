package app.executor;

import android.os.Handler;
import android.os.Looper;

import javax.annotation.Nullable;

/**
 * Runs runnables on the main thread: directly when already on it, otherwise through the handler.
 */
public final class MainThreadExecutor extends HandlerExecutor
{
    @Nullable
    public static MainThreadExecutor instance;

    public MainThreadExecutor() {
        super(new Handler(Looper.getMainLooper()));
    }

    @Override
    public void execute(Runnable command) {
        // On the main thread the command runs inline, before execute returns. Other threads post
        // it to the main looper's handler.
        boolean isSameThread = Thread.currentThread() == handler.getLooper().getThread();
        if(isSameThread) {
            command.run();
        }
        else
            super.execute(command);
    }


}
