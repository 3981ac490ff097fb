/*
 * Builds the shared background thread pool and a serial executor. The serial executor runs tasks
 * inline on the caller until nesting gets deep. The pool depends on the runtime: on Android it is
 * sized from the processor-based limits in TaskExecutors, and elsewhere it is a cached pool.
 */
package app.tasks;

import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class BackgroundExecutors {

    public static final BackgroundExecutors instance = new BackgroundExecutors();

    public final ExecutorService threadPool;
    public final SerialExecutor sequentialExecutor;

    public BackgroundExecutors() {
        ExecutorService pool;
        String runtime = System.getProperty("java.runtime.name");
        // The runtime name is lower-cased with a fixed locale, so the device's default locale
        // cannot change the "android" check.
        if (runtime == null || !runtime.toLowerCase(Locale.US).contains("android")) {
            pool = Executors.newCachedThreadPool();
        } else {
            pool = new ThreadPoolExecutor(TaskExecutors.corePoolSize, TaskExecutors.maxPoolSize,
                    1L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
            ((ThreadPoolExecutor) pool).allowCoreThreadTimeOut(true);
        }
        threadPool = pool;
        Executors.newSingleThreadScheduledExecutor();
        sequentialExecutor = new SerialExecutor();
    }

    public static final class SerialExecutor implements Executor {

        /**
         * The depth of execute calls currently running on each thread.
         */
        public ThreadLocal<Integer> pendingCount = new ThreadLocal<>();

        /**
         * Returns the depth after one level is left. At zero the thread-local entry is removed, so
         * an idle thread keeps no value.
         */
        public final int decrementCount() {
            Integer count = pendingCount.get();
            if (count == null) {
                count = 0;
            }
            count--;
            if (count == 0) {
                pendingCount.remove();
            } else {
                pendingCount.set(count);
            }
            return count;
        }

        @Override
        public final void execute(Runnable command) {
            Integer count = pendingCount.get();
            if (count == null) {
                count = 0;
            }
            pendingCount.set(++count);
            try {
                // runs inline until the nesting depth gets too deep, then falls back to the pool
                if (count <= 15) {
                    command.run();
                } else {
                    instance.threadPool.execute(command);
                }
            } finally {
                // Runs in finally, so the depth drops even if the command throws. For example, the
                // sixteenth nested call goes to the pool and the depth returns to fifteen right
                // after it is handed off.
                decrementCount();
            }
        }
    }
}
