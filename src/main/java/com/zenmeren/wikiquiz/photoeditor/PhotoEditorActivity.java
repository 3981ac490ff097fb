/*
 * open starts the editor for a result with request code 7, and the two other launchers only call
 * it. onCreate decodes the file, or cancels and closes when it cannot. Each rotate replaces the
 * shared bitmap with a rotated copy, and save writes that bitmap to a new file in the original's
 * folder. Cancel, and any click other than rotate and save, end with RESULT_CANCELED.
 */
package com.zenmeren.wikiquiz.photoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.iseazy.esgapp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import app.ui.TranslationUtils;

/**
 * Edits a picked or taken photo: the user turns it in quarter turns and saves it, which writes a
 * JPEG beside the original and returns its path in the "path" extra (request code 7).
 */
public class PhotoEditorActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * CreateArticleActivity matches this code together with the "path" extra in its
     * onActivityResult.
     */
    public static final int REQUEST_CODE = 7;

    public String sourcePath;
    public Bitmap bitmap;
    public ImageView imageView;

    public static void open(Activity activity, String path) {
        Intent intent = new Intent(activity, PhotoEditorActivity.class);
        intent.putExtra("path", path);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public static void startEditor(Activity activity, String path) {
        open(activity, path);
    }

    public static void startWithImage(Activity activity, String path) {
        open(activity, path);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_editor);
        sourcePath = getIntent().getStringExtra("path");
        // A null path skips decoding. decodeFile returns null for a file it cannot read, and both
        // cases go down the same error path.
        bitmap = sourcePath != null ? BitmapFactory.decodeFile(sourcePath) : null;
        if (bitmap == null) {
            Toast.makeText(this, TranslationUtils.getTranslation(R.string.TR_ERROR_NO_HA_PODIDO_TOMARSE_LA_IMAGEN), Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            // Returns at once, so no views are set up for a screen that is already finishing.
            return;
        }
        imageView = findViewById(R.id.iv_photo_editor);
        imageView.setImageBitmap(bitmap);
        ((Button) findViewById(R.id.bt_photo_editor_cancel)).setText(TranslationUtils.getTranslation(R.string.TR_CANCELAR));
        ((Button) findViewById(R.id.bt_photo_editor_save)).setText(TranslationUtils.getTranslation(R.string.TR_GUARDAR));
        findViewById(R.id.bt_photo_editor_cancel).setOnClickListener(this);
        findViewById(R.id.bt_photo_editor_rotate).setOnClickListener(this);
        findViewById(R.id.bt_photo_editor_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bt_photo_editor_rotate) {
            Matrix matrix = new Matrix();
            // Each press turns another 90 degrees clockwise, building on the last result. Four
            // presses bring the picture back to where it started.
            matrix.postRotate(90);
            // The copy's sides swap, for example 400x300 becomes 300x400. The last argument turns
            // on filtering while resampling.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            imageView.setImageBitmap(bitmap);
        } else if (view.getId() == R.id.bt_photo_editor_save) {
            File source = new File(sourcePath);
            // The name uses the current time in milliseconds, in the original's folder, so the
            // original file is never overwritten.
            File edited = new File(source.getParentFile(), "edited_" + System.currentTimeMillis() + ".jpg");
            // try-with-resources closes the stream both on success and on failure.
            try (OutputStream out = new FileOutputStream(edited)) {
                // JPEG at quality 90, whatever format the source had.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, TranslationUtils.getTranslation(R.string.TR_ERROR_NO_HA_PODIDO_TOMARSE_LA_IMAGEN), Toast.LENGTH_SHORT).show();
                // On a write error the screen stays open with a toast, so the user can try again
                // or cancel.
                return;
            }
            // The result carries the absolute path of the new file, not the original path it was
            // given.
            setResult(RESULT_OK, new Intent().putExtra("path", edited.getAbsolutePath()));
            finish();
        } else {
            // Only cancel, rotate and save have listeners, so this branch is the cancel button.
            setResult(RESULT_CANCELED);
            finish();
        }
    }
}
