/*
 * Places a call to the number shown on the profile screen, gated by the CALL_PHONE runtime
 * permission.
 */
package listeners;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zenmeren.wikiquiz.profile.ProfileActivity;

import app.ui.Navigator;

/**
 * Calls the number on the profile. Without the call permission it asks for it first (request
 * 601); the profile screen calls once it is granted.
 */
public final class PhoneClickListener implements View.OnClickListener {
    public final ProfileActivity activity;

    public PhoneClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Without the permission nothing is dialed now. The permission request's result comes back
        // to the activity under code 601.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 601);
        } else {
            // The number is taken from whatever the screen's phone view shows at click time.
            Navigator.callPhone(activity, activity.phoneText.getText().toString());
        }
    }
}
