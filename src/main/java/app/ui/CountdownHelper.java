/*
 * Keeps one CountDownTimer in a static field shared by all callers. Starting a new countdown
 * cancels the old one, and a finishing timer clears the field itself before it refreshes its
 * target.
 */
package app.ui;

import android.os.CountDownTimer;

/** Runs one countdown at a time and refreshes its target when the countdown ends. */
public final class CountdownHelper {

    private static CountDownTimer timer;

    private CountdownHelper() {
    }

    /** Starts a countdown of totalMs ticking every intervalMs, replacing any running one. */
    public static void startCountdown(long totalMs, long intervalMs, final Refreshable target) {
        // Cancels first, so a replaced timer can never fire its refresh.
        cancelTimer();
        timer = new CountDownTimer(totalMs, intervalMs) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Cleared before the refresh, so a refresh that starts a new countdown does not
                // have its timer wiped.
                timer = null;
                target.refresh();
            }
        }.start();
    }

    public static void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public static void stop() {
        cancelTimer();
    }
}
