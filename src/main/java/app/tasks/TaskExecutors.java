/*
 * Holds the processor-based pool limits that BackgroundExecutors reads, and an executor that posts
 * work to the main looper.
 */
package app.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class TaskExecutors {

    public static final TaskExecutors instance = new TaskExecutors();
    public static final int corePoolSize;
    public static final int maxPoolSize;

    public final MainThreadExecutor mainThreadExecutor = new MainThreadExecutor();

    static {
        int processors = Runtime.getRuntime().availableProcessors();
        // With 4 processors the core size is 5 and the maximum is 9.
        corePoolSize = processors + 1;
        maxPoolSize = processors * 2 + 1;
    }

    public static final class MainThreadExecutor implements Executor {
        @Override
        public final void execute(Runnable command) {
            // A new Handler is built on each call, and the command is always posted, even when the
            // caller is already on the main thread.
            new Handler(Looper.getMainLooper()).post(command);
        }
    }
}
