/*
 * Reports the outcome of a publish, save or delete for DocumentEditorSheet. On success it
 * broadcasts the finished upload and a documentation refresh, then picks a translated title and
 * description for the case. It sends them in a SHOW_ANIMATION_CREATE_DOCUMENT local broadcast and
 * finishes the hosting activity, so the sheet's context must be an Activity. On failure it shows
 * an error dialog and makes the publishing controls clickable again.
 */
package app.docs.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.util.LocalBroadcast;
import app.dialog.DialogFactory;
import app.intents.IntentFactory;
import app.ui.TranslationUtils;

import com.iseazy.esgapp.R;

import welrofen.BroadcastSender;

import java.util.Date;

public final class PublishResultHandler implements Runnable {
    public final DocumentEditorSheet owner;
    public final boolean success;
    public final boolean deleting;

    public PublishResultHandler(DocumentEditorSheet owner, boolean success, boolean deleting) {
        this.owner = owner;
        this.success = success;
        this.deleting = deleting;
    }

    @Override
    public void run() {
        if (this.success) {
            BroadcastSender.sendFinishedUpload(this.owner.context, this.owner.isEditMode, this.deleting, this.owner.draft);
            BroadcastSender.sendRefreshDocumentation(this.owner.context);
            String title = "";
            String description = "";
            // Case order decides the message: a scheduled date with a nonzero selected time comes
            // before deleting, then edit-mode publish, publish and plain save. Example: edit mode
            // with isUpload, no schedule and no delete gives TR_PUBLICADO.
            if (this.owner.scheduledDate != null && this.owner.selectedDateTime != null && this.owner.selectedDateTime.getTimeInMillis() != 0L) {
                title = TranslationUtils.getTranslation(R.string.TR_PERFECTO);
                Date sd = new Date();
                // The scheduled time is formatted with displayDateFormat and placed in the
                // description after the title text.
                sd.setTime(this.owner.selectedDateTime.getTimeInMillis());
                description = String.format(TranslationUtils.getTranslation(R.string.TR_SE_PUBLICARA_EL), this.owner.titleInput.getText().toString(), this.owner.displayDateFormat.format(sd));
            } else if (this.deleting) {
                title = TranslationUtils.getTranslation(R.string.TR_ELIMINADO);
                description = String.format(TranslationUtils.getTranslation(R.string.TR_X_SE_HA_ELIMINADO), this.owner.titleInput.getText().toString());
            } else if (this.owner.isEditMode && this.owner.isUpload) {
                title = TranslationUtils.getTranslation(R.string.TR_PUBLICADO);
                description = String.format(TranslationUtils.getTranslation(R.string.TR_SE_HAN_PUBLICADO_LOS_CAMBIOS_EN), this.owner.titleInput.getText().toString());
            } else if (this.owner.isUpload) {
                title = TranslationUtils.getTranslation(R.string.TR_PERFECTO);
                description = String.format(TranslationUtils.getTranslation(R.string.TR_SE_HA_PUBLICADO), this.owner.titleInput.getText().toString());
            } else {
                title = TranslationUtils.getTranslation(R.string.TR_GUARDADO);
                description = String.format(TranslationUtils.getTranslation(R.string.TR_SE_HA_GUARDADO_EN_BORRADORES), this.owner.titleInput.getText().toString());
            }
            Context context = this.owner.context;
            Intent intent = IntentFactory.create("SHOW_ANIMATION_CREATE_DOCUMENT");
            Bundle args = new Bundle();
            args.putBoolean("IS_PUBLISHED", this.owner.isUpload);
            args.putString("title", title);
            args.putString("DESCRIPTION", description);
            args.putString("DOC_NAME", this.owner.titleInput.getText().toString());
            // TYPE is EDITING for any edit-mode result, including a delete. It is DELETING for a
            // delete outside edit mode and STANDARD otherwise.
            args.putString("TYPE", this.owner.isEditMode ? "EDITING" : (deleting ? "DELETING" : "STANDARD"));
            intent.putExtras(args);
            // The broadcast is sent before the activity is finished.
            LocalBroadcast.getInstance(context).send(intent);
            ((Activity) owner.context).finish();
        } else {
            // The message depends on the mode: an upload error when creating and an unexpected
            // error when editing.
            DialogFactory.createWithDetails(
                    this.owner.context,
                    TranslationUtils.getTranslation(!this.owner.isEditMode ? R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_AL_SUBIR_EL_DOCUMENTO : R.string.TR_ERROR_INESPERADO),
                    null,
                    null,
                    null
            ).show();
            // Restores clickability of the program, draft, publish and edit-info controls, and
            // enables the program button.
            this.owner.programButton.setEnabled(true);
            this.owner.programButton.setClickable(true);
            this.owner.saveDraftTop.setClickable(true);
            this.owner.saveDraftBottom.setClickable(true);
            this.owner.publishNowBottom.setClickable(true);
            this.owner.publishNowTop.setClickable(true);
            this.owner.editInfoLabel.setClickable(true);
            this.owner.publishLayoutTop.setClickable(true);
            this.owner.publishLayoutBottom.setClickable(true);
            // The edit, delete and cancel button pairs are changed only in edit mode.
            if (this.owner.isEditMode) {
                this.owner.editButtonTop.setEnabled(true);
                this.owner.editButtonTop.setClickable(true);
                this.owner.editButtonBottom.setEnabled(true);
                this.owner.editButtonBottom.setClickable(true);
                this.owner.deleteButtonTop.setEnabled(true);
                this.owner.deleteButtonTop.setClickable(true);
                this.owner.deleteButtonBottom.setEnabled(true);
                this.owner.deleteButtonBottom.setClickable(true);
                this.owner.cancelButtonTop.setEnabled(true);
                this.owner.cancelButtonTop.setClickable(true);
                this.owner.cancelButtonBottom.setEnabled(true);
                this.owner.cancelButtonBottom.setClickable(true);
            }
        }
    }
}
