/*
 * Drives the app inside Robolectric's simulated main thread and prints what each front activity
 * shows. Every step sleeps on the real clock and advances the looper's clock by the same 20 ms, so
 * that both other threads and posted work move forward.
 */
package com.zenmeren.wikiquiz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The app's start (README: build/start.sh runs it with mvn -Pstart; it is no test). Robolectric,
 * the host here, creates the app from its manifest (WikiQuizApplication, with the host's part in
 * TestWikiQuizApplication) and this class does the rest of a device's part: it opens the launcher
 * activity, runs the main looper as the clock goes, opens each activity that the app starts
 * (pausing, stopping and, once finished, destroying the one before) and prints each activity that
 * comes to the front with the texts that it and its dialog show, until the app rests: no activity
 * started for 3 s.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<? extends Activity> front = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // quiet counts idle steps and is reset by each started activity; 150 steps of 20 ms make
        // the 3 s rest, after which the last front activity is printed.
        for (int quiet = 0; quiet < 150; quiet++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                print(front.get());
                // The old activity is paused before the new one is set up and stopped after it,
                // the platform's order for a move forward.
                ActivityController<? extends Activity> back = front.pause();
                front = open(next);
                back.stop();
                // Only an activity that finished itself is destroyed; the others stay stopped
                // behind the new one.
                if (back.get().isFinishing()) back.destroy();
                quiet = 0;
            }
        }
        print(front.get());
    }

    private static ActivityController<? extends Activity> open(Intent intent) throws ClassNotFoundException {
        // The class is loaded by name, so the intent must name an explicit component; setup runs
        // create, start, post-create, resume and visible.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
    }

    /** The activity's name, then each text (or hint) that a shown view of it or its dialog holds. */
    private static void print(Activity activity) {
        System.out.println(activity.getClass().getName());
        print(activity.getWindow().getDecorView());
        // Only the latest dialog is checked, and it is printed only while it is showing and owned
        // by this activity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == activity) print(dialog.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        } else if (view instanceof TextView && view.isShown()) {
            CharSequence text = ((TextView) view).getText();
            // An empty text falls back to the hint, and a view with neither prints nothing.
            if (text.length() == 0) text = ((TextView) view).getHint();
            if (text != null && text.length() > 0) System.out.println("    " + text);
        }
    }
}
