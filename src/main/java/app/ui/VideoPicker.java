/*
 * The hosting activity's callbacks drive the flow. start copies the source flags, a storage check
 * runs only below Android 10, showOptions goes to the camera, the gallery or a dialog, and the
 * chosen intent returns through onActivityResult. The camera writes straight into a new file under
 * files/videos through a FileProvider address, and a gallery pick is copied there on a background
 * thread. videoPath is the state shared across these steps. It is saved with the instance state,
 * so a camera result still finds its file after the activity is recreated.
 */
package app.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.iseazy.esgapp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks a video from the camera or the gallery, copies it into the app's files and reports its
 * path to the callback. The hosting activity forwards onRequestPermissionsResult and
 * onActivityResult here (request codes 400/401 and 2002/2003).
 */
public class VideoPicker {

    private static final String KEY_VIDEO_PATH = "KEY_VIDEOPICKER_PATH";

    public interface PickerCallback {
        void onVideoPicked(String path);

        void onPickError();
    }

    public final Activity activity;
    public final PickerCallback callback;
    /**
     * Callers set fromCamera and fromGallery; showOptions reads only cameraOnly and galleryOnly,
     * which start copies from them.
     */
    public boolean cameraOnly, galleryOnly, fromCamera, fromGallery;
    public String videoPath;

    public VideoPicker(Activity activity, PickerCallback callback, Bundle savedInstanceState) {
        this.activity = activity;
        this.callback = callback;
        if (savedInstanceState != null) {
            videoPath = savedInstanceState.getString(KEY_VIDEO_PATH);
        }
    }

    /** Starts a pick from the source that fromCamera and fromGallery give. */
    public final void start() {
        cameraOnly = fromCamera;
        galleryOnly = fromGallery;
        checkStoragePermission();
    }

    public final void checkStoragePermission() {
        // Below API 29 and without WRITE_EXTERNAL_STORAGE, the options wait for the permission
        // result under code 400; otherwise they show at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 400);
        } else {
            showOptions();
        }
    }

    private void checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // Same pattern for the camera, with code 401. A denial ends the flow with no callback.
            activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, 401);
        } else {
            openCamera();
        }
    }

    /** cameraOnly wins over galleryOnly; with neither, the user chooses. */
    public final void showOptions() {
        if (cameraOnly) {
            checkCameraPermission();
        } else if (galleryOnly) {
            openGallery();
        } else {
            // The dialog's first item opens the gallery, and the second goes to the camera through
            // its permission check.
            new android.app.AlertDialog.Builder(activity)
                    .setTitle(TranslationUtils.getTranslation(R.string.TR_SUBIR_UN_VIDEO))
                    .setItems(new CharSequence[]{TranslationUtils.getTranslation(R.string.TR_CAMARA_GALERIA),
                            TranslationUtils.getTranslation(R.string.TR_VIDEO)}, (dialog, which) -> {
                        if (which == 0) openGallery();
                        else checkCameraPermission();
                    }).show();
        }
    }

    /**
     * Each call names a fresh file from the current millisecond, as VID_<millis>.mp4. The result
     * of mkdirs is ignored, since it only makes sure the folder exists.
     */
    private File newFile() {
        File dir = new File(activity.getFilesDir(), "videos");
        dir.mkdirs();
        return new File(dir, "VID_" + System.currentTimeMillis() + ".mp4");
    }

    public final void openCamera() {
        File file = newFile();
        // The path is stored before launch because the camera result carries no path, and
        // onActivityResult reports this field.
        videoPath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // The authority is the package name plus a fixed suffix. It must match a FileProvider
        // whose paths cover files/videos, or getUriForFile fails.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity,
                activity.getPackageName() + ".com.zenmeren.commons.provider", file));
        // Lets the camera app write into the app's private file through the content address.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, 2002);
    }

    public final void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, 2003);
    }

    public final void onSaveInstanceState(Bundle outState) {
        outState.putString(KEY_VIDEO_PATH, videoPath);
    }

    public final boolean onRequestPermissionsResult(int requestCode, int[] grantResults) {
        // An empty result, which the system gives when the request is interrupted, counts as
        // denied. Returning true marks the code as handled here; false leaves it to the activity.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (requestCode == 400) {
            if (granted) showOptions();
            return true;
        } else if (requestCode == 401) {
            if (granted) openCamera();
            return true;
        }
        return false;
    }

    /**
     * Both of its own codes return true whatever the result. A cancelled camera or gallery pick
     * reports nothing to the callback.
     */
    public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2002) {
            // videoPath is the field set in openCamera, or restored from the saved state after
            // recreation.
            if (resultCode == Activity.RESULT_OK) callback.onVideoPicked(videoPath);
            return true;
        } else if (requestCode == 2003) {
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                copy(data.getData());
            }
            return true;
        }
        return false;
    }

    /** Copies the picked video into the app's files, so that its path can be read later. */
    private void copy(Uri uri) {
        // The file is named on the calling thread, and the copy runs on a plain new thread in 8 KB
        // chunks. Both outcomes return to the UI thread, so the callback always runs there. Any
        // failure, including a null stream from the resolver, reports onPickError.
        File file = newFile();
        new Thread(() -> {
            try (InputStream in = activity.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                }
                activity.runOnUiThread(() -> {
                    // videoPath changes only after the copy finishes, so the earlier value stays
                    // until then.
                    videoPath = file.getAbsolutePath();
                    callback.onVideoPicked(videoPath);
                });
            } catch (Exception e) {
                activity.runOnUiThread(callback::onPickError);
            }
        }).start();
    }
}
