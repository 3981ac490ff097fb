/*
 * Dialog button listener that finishes the Activity given to its constructor, whichever button is
 * clicked. showExitDialog uses it as its only way to close.
 */
package app.ui;

import android.app.Activity;
import android.content.DialogInterface;

public final class FinishOnClickListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    public FinishOnClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
