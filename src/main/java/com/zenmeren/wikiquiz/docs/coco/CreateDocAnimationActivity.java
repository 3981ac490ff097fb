/*
 * onCreate fills the name and description, shows a progress dialog with the name, and starts
 * DocAnimationDelayTimer. When the timer calls onRefresh, the dialog switches to the published or
 * saved message and DocAnimationDismissTimer takes over. isPublished, read once from IS_PUBLISHED,
 * picks the message, and progressDialog is shared by both steps.
 */
package com.zenmeren.wikiquiz.docs.coco;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.iseazy.esgapp.R;

import app.docs.editor.DocAnimationDelayTimer;
import app.docs.editor.DocAnimationDismissTimer;
import app.ui.TranslationUtils;

/**
 * Shown after a document is sent: its name and description with a progress dialog; after the
 * delay timer the dialog tells whether it was published or saved, then the screen closes.
 */
public class CreateDocAnimationActivity extends AppCompatActivity {
    public ProgressDialog progressDialog;
    public boolean isPublished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_doc_animation);
        // With no extras an empty bundle is used, so each read falls back to its default: not
        // published, empty name and description.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        isPublished = extras.getBoolean("IS_PUBLISHED");
        // DOC_NAME wins; without it "title" is used, and without both an empty string.
        String name = extras.getString("DOC_NAME", extras.getString("title", ""));
        ((TextView) findViewById(R.id.tv_create_doc_title)).setText(name);
        ((TextView) findViewById(R.id.tv_create_doc_description)).setText(extras.getString("DESCRIPTION", ""));
        progressDialog = new ProgressDialog(this);
        // Not cancelable, so the user cannot close it before the outcome is shown.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(name);
        progressDialog.show();
        new DocAnimationDelayTimer(this).start();
    }

    /**
     * Shows the outcome in the dialog and starts the timer that dismisses it and closes the screen.
     */
    public void onRefresh() {
        // The timer can fire after the screen has started closing; in that case the dialog is left
        // alone and no dismiss timer is started.
        if (isFinishing()) {
            return;
        }
        // IS_PUBLISHED true shows the published message, otherwise the saved one.
        progressDialog.setMessage(TranslationUtils.getTranslation(isPublished ? R.string.TR_PUBLICADO : R.string.TR_GUARDADO));
        new DocAnimationDismissTimer(this).start();
    }
}
