/*
 * Static helper for the storage read permission. It returns true at once when the permission is
 * granted; otherwise it asks for it when given an activity and returns false. The answer comes
 * back to that activity under code 600, and a non-activity context gets no prompt at all.
 */
package permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Storage read permission for picked documents: tells whether it is granted and, when it is not
 * and the context is an activity, asks for it with REQUEST_CODE; the activity's permission result
 * then goes on with the pending load.
 */
public final class ErrorResponse {
    public static final int REQUEST_CODE = 600;

    private ErrorResponse() {
    }

    public static boolean hasPermission(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // Only an activity can host the permission prompt, so a plain context just gets false.
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE);
        }
        return false;
    }

    /**
     * The same check, typed for callers that hold an activity.
     */
    public static boolean checkPermissions(Activity activity) {
        return hasPermission(activity);
    }
}
