/*
 * Lets the user pick an avatar, either from a catalogue or by uploading a photo, and returns the
 * choice to the screen that opened it. An uploaded photo goes from the image picker to
 * PhotoEditorActivity, and the edited file's path comes back through onActivityResult; it is
 * returned under RESULT_AVATAR_PATH_FILE. A catalogue pick reaches returnAvatarUrl through the
 * adapter's listener and is returned under RESULT_AVATAR_URL. Each onResume reloads the catalogue
 * from the database, so the list stays up to date after returning from the editor.
 */
package com.zenmeren.wikiquiz.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.avatar.AvatarAdapter;
import app.avatar.AvatarSelectionListener;

import app.base.BaseActivity;

import app.model.CurrentColorRecord;
import app.model.GameDatabase;
import app.model.UserSession;

import app.query.builder.AvatarFilter;

import app.sync.DataTable;

import app.ui.AppFonts;
import app.ui.DrawableUtils;
import app.ui.ImagePicker;
import app.ui.PhotoManager;
import app.ui.TranslationUtils;

import app.ui.listeners.AvatarUploadClickListener;

import com.zenmeren.wikiquiz.photoeditor.PhotoEditorActivity;
import com.iseazy.esgapp.R;

import java.util.ArrayList;
import java.util.Collections;

public class SelectAvatarImageActivity extends BaseActivity implements AvatarSelectionListener {

    public static final int DEFAULT_VALUE = 0;

    public AvatarAdapter adapter;

    public ImagePicker imagePicker;

    public RecyclerView avatarList;
    public TextView emptyMessage;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_select_avatar_image;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(TranslationUtils.getTranslation(R.string.TR_ELIGE_AVATAR));

        // This assigns the inherited appSettings field, which every colour call below depends on.
        appSettings = CurrentColorRecord.findCurrent();

        // Without a current colour record, the rest of setup is skipped and the screen closes with
        // an error message.
        if (appSettings == null) {
            showMessageAndFinish(this, TranslationUtils.getTranslation(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_INESPERADO_DISCULPE_LAS_MOLESTIAS));
            return;
        }

        // The picker hands over the saved image's file name; the editor opened with it reports
        // back through onActivityResult.
        this.imagePicker = new ImagePicker(this, new PhotoManager.PhotoListener() {
            @Override
            public void onImageSaved(String fileName) {
                PhotoEditorActivity.startWithImage(SelectAvatarImageActivity.this, fileName);
            }

            @Override
            public void onError() {
                Toast.makeText(SelectAvatarImageActivity.this, TranslationUtils.getTranslation(R.string.TR_ERROR_NO_HA_PODIDO_TOMARSE_LA_IMAGEN), Toast.LENGTH_SHORT).show();
            }
        }, savedInstanceState);

        ViewGroup photoContainer = (ViewGroup) findViewById(R.id.container_select_image_choose_image);
        photoContainer.setBackgroundColor(appSettings.getTextColorValue());

        Button photoButton = (Button) findViewById(R.id.btn_select_image_choose_image);
        photoButton.setText(TranslationUtils.getTranslation(R.string.TR_SUBE_TU_IMAGEN));
        photoButton.setTextColor(appSettings.getErrorColorValue());
        photoButton.setBackground(DrawableUtils.buttonBackground(appSettings.getColorValue(), 15, 300));
        // The upload button's click handling lives in AvatarUploadClickListener, which receives
        // this activity.
        photoButton.setOnClickListener(new AvatarUploadClickListener(this));

        ViewGroup imageContainer = (ViewGroup) findViewById(R.id.container_select_image_choose_avatar);
        imageContainer.setBackgroundColor(appSettings.getAccentColorValue());

        TextView tvChooseAvatar = (TextView) findViewById(R.id.tv_select_image_choose_avatar);
        tvChooseAvatar.setTypeface(AppFonts.getInstance().mediumTypeface);
        tvChooseAvatar.setTextColor(appSettings.getErrorColorValue());
        tvChooseAvatar.setText(TranslationUtils.getTranslation(R.string.TR_ELIGE_AVATAR_DEL_CATALOGO));

        // A selection mode of 2 hides the upload section and leaves only the catalogue; any other
        // value shows both sections.
        if (UserSession.getCurrent().getAvatarSelectionMode() == 2) {
            photoContainer.setVisibility(View.GONE);
        } else {
            photoContainer.setVisibility(View.VISIBLE);
        }

        avatarList = (RecyclerView) findViewById(R.id.recycler_select_image);
        // It’s good practice to use setHasFixedSize(true) if layout changes in content do not change the layout size of the RecyclerView
        avatarList.setHasFixedSize(true);
        // use a linear layout manager
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        avatarList.setLayoutManager(llm);
        adapter = new AvatarAdapter();
        avatarList.setAdapter(adapter);
        // The list stays hidden until onResume finds at least one avatar.
        avatarList.setVisibility(View.INVISIBLE);

        emptyMessage = (TextView) findViewById(R.id.tv_select_image_error_message);
        emptyMessage.setTypeface(AppFonts.getInstance().mediumTypeface);
        emptyMessage.setTextColor(Color.WHITE);
        emptyMessage.setText(TranslationUtils.getTranslation(R.string.TR_NO_EXISTEN_AVATARES_DISPONIBLES));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is passed to the picker first, whatever its request code, so it can finish
        // its own camera or gallery requests.
        imagePicker.onActivityResult(requestCode, resultCode, data);

        // Only a result with request code 7 that carries a "path" extra ends the screen; without
        // that extra the screen stays open.
        if (requestCode == 7) {

            if (data != null && data.hasExtra("path")) {
                String filename = data.getStringExtra("path");
                Intent resultIntent = new Intent();
                resultIntent.putExtra("RESULT_AVATAR_PATH_FILE", filename);
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Permission results go to the picker, which made the requests.
        imagePicker.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the path that the camera writes to, which the picker restores when recreated.
        if (imagePicker != null) imagePicker.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The adapter is read back from the list, and a new one is attached if none is set, so the
        // fill below always updates the adapter on screen.
        this.adapter = (AvatarAdapter) this.avatarList.getAdapter();

        if (this.adapter == null) {
            adapter = new AvatarAdapter();
            this.avatarList.setAdapter(adapter);
        }

        DataTable avatarTable = GameDatabase.instance;
        ArrayList records = new ArrayList<>();
        // Records are collected into a raw list through an AvatarFilter built on the same table.
        avatarTable.fillEntities(new AvatarFilter(avatarTable), records);
        if (records.size() > 0) {
            // Sorting uses the records' natural order, so the record type must implement
            // Comparable.
            Collections.sort(records);
            // Clearing before adding keeps repeated resumes from stacking duplicate avatars.
            this.adapter.avatars.clear();
            this.adapter.avatars.addAll(records);
            // This screen becomes the adapter's AvatarSelectionListener, so a catalogue selection
            // is delivered to returnAvatarUrl.
            this.adapter.listener = this;
            emptyMessage.setVisibility(View.GONE);
            avatarList.setVisibility(View.VISIBLE);
        } else {
            emptyMessage.setVisibility(View.VISIBLE);
            avatarList.setVisibility(View.INVISIBLE);
        }

        adapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void returnAvatarUrl(String path) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("RESULT_AVATAR_URL", path);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }
}
