/*
 * Shows one image and lets the user replace it with a photo from the camera or the gallery. The
 * "ID" extra, or the choice made in a two-item dialog, sets mediaId to "camera" or "gallery" and
 * locks ImagePicker to that source before its permission check. Results under codes 2000 and 2001
 * go back to ImagePicker. A result under code 7 carries a "path" extra, which becomes imagePath,
 * is shown and is stored through applyJsonContent. showImage prefers that local path over the
 * item's caption URL.
 */
package com.zenmeren.wikiquiz.docs.coco;

import imageloader.ImageLoader;
import imageloader.ImageRequest;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.zenmeren.wikiquiz.custom.ZoomableImageView;
import com.iseazy.esgapp.R;

import content.ContentType;

import app.docs.editor.EditorActivityBase;
import app.docs.editor.ImageActivityPickerListener;

import app.model.ContentItem;

import app.ui.DialogUtils;
import app.ui.ImagePicker;
import app.ui.TranslationUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CocoImageActivity extends EditorActivityBase {

    /**
     * Source lock read from the "ID" extra or set by the dialog. Any non-null value skips the
     * dialog in onEditClicked, but only "camera" or "gallery" changes the picker's flags.
     */
    public String mediaId;
    public ImagePicker imagePicker;
    /**
     * Local path of the newly chosen image; once set, it overrides the item's caption in
     * showImage.
     */
    public String imagePath;

    /**
     * Launches the activity.
     *
     * @param context Context
     * @param id      String: media id
     * @param folder  ContentItem: folder
     */
    public static void launch(Context context, String id, ContentItem folder, String cocoType) {
        Intent intent = new Intent(context, CocoImageActivity.class);
        intent.putExtra("ID", id);
        intent.putExtra("doc", folder);
        intent.putExtra("FOLDER", folder != null ? folder.getFolder() : null);
        intent.putExtra("COCO_TYPE", cocoType);
        context.startActivity(intent);
    }

    @Override
    public final int getLayoutId() {
        return R.id.activity_coco_image;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_coco_image;
    }

    @Override
    public final ContentType getDocumentType() {
        return ContentType.IMAGE;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readIntentExtras();

        initViews(savedInstanceState);

        // Built before the source flags are set, and given savedInstanceState so it can restore
        // its own state after recreation.
        imagePicker = new ImagePicker(this, new ImageActivityPickerListener(this), savedInstanceState);

        if (mediaId != null && mediaId.equals("camera")) {
            imagePicker.cameraOnly = true;
            imagePicker.galleryOnly = false;

        } else if (mediaId != null && mediaId.equals("gallery")) {
            imagePicker.cameraOnly = false;
            imagePicker.galleryOnly = true;
        }

        // With no item to show, choosing an image starts at once.
        if (document == null) {
            onEditClicked();

        } else {
            showTransition(true);
            showImage();
        }
    }

    @Override
    public final void readIntentExtras() {
        super.readIntentExtras();

        if (getIntent() != null) {
            if (getIntent() != null && getIntent().hasExtra("ID"))
                mediaId = getIntent().getStringExtra("ID");
        } else {
            finish();
        }
    }

    @Override
    public final void onEditClicked() {

        // With a source already chosen, the picker takes over from its storage-permission check.
        if (mediaId != null) {
            imagePicker.checkStoragePermission();

        } else {
            AlertDialog.Builder imageSelectDialog = new AlertDialog.Builder(this);
            imageSelectDialog.setTitle(TranslationUtils.getTranslation(R.string.TR_SELECCIONA_CONTENIDO));
            CharSequence options[] = new CharSequence[]{TranslationUtils.getTranslation(R.string.TR_HACER_UNA_FOTO), TranslationUtils.getTranslation(R.string.TR_GALERIA)};

            // -1 preselects nothing. Item 0 locks to the camera and item 1 to the gallery;
            // onEditClicked then runs again and, with mediaId now set, goes to the permission
            // check instead of showing the dialog again.
            imageSelectDialog.setSingleChoiceItems(options, -1, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    if (which == 0) {
                        mediaId = "camera";
                        imagePicker.cameraOnly = true;
                        imagePicker.galleryOnly = false;

                    } else {
                        mediaId = "gallery";
                        imagePicker.cameraOnly = false;
                        imagePicker.galleryOnly = true;
                    }

                    dialog.dismiss();

                    onEditClicked();
                }
            });

            imageSelectDialog.show();
        }
    }

    public final void showImage() {
        ZoomableImageView imageView = findViewById(R.id.img_image_detail);

        if (imagePath != null) {
            // decodeFile returns null for a file it can't decode, and setImageBitmap(null) leaves
            // the view empty.
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            imageView.setImageBitmap(bitmap);

        } else if (document.getCaption() != null) {

            // The caption is used as an image address here, and ic_trans is set as the request's
            // error resource before the request is bound to the view.
            ImageRequest request = ImageLoader.with(this)
                    .load(document.getCaption())
                    .toRequest();

            request.errorRes = R.drawable.ic_trans;
            request.into(imageView);
        }
    }

    @Override
    public final void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) {
            // Backing out of the first pick, with no item and no chosen path, ends the activity.
            if (imagePath == null && (document == null || document.getCaption() == null)) {
                finish();
            }
        }

        switch (requestCode) {
            case 2000:
            case 2001:
                // Camera and gallery results are handed to the picker whatever their result code.
                this.imagePicker.onActivityResult(requestCode, resultCode, data);
                break;

            case 7:
                // Only an OK result with a "path" extra counts. imagePath must be set before
                // showImage, which reads it, and the path is then saved as the item's content.
                if (resultCode == RESULT_OK && data.hasExtra("path")) {
                    showTransition(true);

                    imagePath = data.getStringExtra("path");
                    showImage();

                    JSONObject jsonObject = new JSONObject();

                    try {
                        jsonObject.put("content", imagePath);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    applyJsonContent(jsonObject);
                }
                break;
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // For codes other than 300 and 301, a granted first result passes the code on to the
        // picker, and a denial shows a dialog that exits.
        if (requestCode != 300 && requestCode != 301) {
            if (grantResults[0] != PackageManager.PERMISSION_DENIED) {
                imagePicker.onRequestPermissionsResult(requestCode, grantResults);
            } else {
                DialogUtils.showExitDialog(this, TranslationUtils.getTranslation(R.string.TR_PERMISSION_DENIED));
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the path that the camera writes to, which the picker restores when recreated.
        imagePicker.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}
