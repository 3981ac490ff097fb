package tf;

import android.content.Intent;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Stand-in for the Firebase messaging service's internal holder of one bound intent (no public
 * counterpart): the intent and the completion that ServiceTaskRunnable calls when it times out.
 */
public class DialogBase {
    public static class IntentHandler {
        public final Intent intent;
        public final TaskCompletionSource<Void> task = new TaskCompletionSource<>();

        public IntentHandler(Intent intent) {
            this.intent = intent;
        }

        public void complete() {
            task.trySetResult(null);
        }
    }
}
