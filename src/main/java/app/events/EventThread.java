/*
 * Runs tasks one at a time on a single background thread that is created lazily. postTask counts
 * queued tasks under the class lock and creates the executor on demand. Each task's finally block
 * decrements the count and, when it reaches zero, shuts the executor down and clears both it and
 * eventThread, so the next post starts a new thread. runOnEventThread runs a task inline when
 * already on that thread and queues it otherwise.
 */
package app.events;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class EventThread extends Thread {
  public static final Logger logger = Logger.getLogger(EventThread.class.getName());

  public static final ThreadFactory threadFactory =
      new ThreadFactory() {
        public Thread newThread(Runnable r) {
          Thread result = eventThread = new EventThread(r);
          result.setName("EventThread");
          // The new thread takes its daemon status from the thread calling execute, which is the
          // thread posting the task.
          result.setDaemon(EventThread.currentThread().isDaemon());
          return result;
        }
      };

  public static EventThread eventThread;
  public static ExecutorService executor;
  public static int pendingTasks;

  public static void runOnEventThread(Runnable r) {
    if (Thread.currentThread() == eventThread) {
      r.run();
    } else {
      EventThread.postTask(r);
    }
  }


  public static void postTask(final Runnable task) {
    Executor taskExecutor;
    synchronized (EventThread.class) {
      ++pendingTasks;
      if (executor == null) {
        executor = Executors.newSingleThreadExecutor(threadFactory);
      }
      taskExecutor = executor;
    }
    taskExecutor.execute(
        new Runnable() {
          public void run() {
            try {
              task.run();
            } catch (Throwable e) {
              logger.log(Level.SEVERE, "Task threw exception", e);
              // The exception is logged and rethrown, and the finally block still decrements the
              // count.
              throw e;
            } finally {
              synchronized (EventThread.class) {
                --pendingTasks;
                if (pendingTasks == 0) {
                  executor.shutdown();
                  executor = null;
                  // Release the static instance when the executor is idle.
                  eventThread = null;
                }
              }
            }
          }
        });
  }

  public EventThread(Runnable r) {
    super(r);
  }


}
