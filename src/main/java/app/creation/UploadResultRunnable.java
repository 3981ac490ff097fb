/*
 * Applies an upload result to the uploader screen. On success it clears documentLoading and
 * mediaPath, replaces the send buttons with the accept button and the result views, and disables
 * further uploads. A plain upload then shows a congratulation with the points earned, while a
 * shared item is kept in pendingResult for a send step with a cancel button. On failure it shows
 * an error dialog with errorMessage, hides the percentage and goes back to step 1.
 */
package app.creation;

import android.view.View;

import app.dialog.DownloadAttentionDialog;
import app.model.Attachment;
import app.ui.TranslationUtils;

import com.iseazy.esgapp.R;

import app.util.PointsFormatter;

public final class UploadResultRunnable implements Runnable
{
	public final String errorMessage;

	public final DocumentUploader fragment;

	public final boolean shared;

	public final Attachment sharedItem;

	public final boolean success;

	public final int points;

	@Override
	public final void run() {
		if (this.success) {
			this.fragment.percentageView.setText("");
			// shared decides which success screen is built; both branches disable sendButton,
			// uploadDirectlyView and uploadBox, so no further upload can start from this screen.
			if (!this.shared) {
				final DocumentUploader fragment = this.fragment;
				final int points = this.points;
				fragment.documentLoading = false;
				fragment.mediaPath = null;
				fragment.acceptButton.setVisibility(View.VISIBLE);
				fragment.progressView.setVisibility(View.VISIBLE);
				fragment.sendButton.setVisibility(View.GONE);
				fragment.uploadDirectlyView.setVisibility(View.GONE);
				fragment.note1View.setVisibility(View.VISIBLE);
				fragment.sendButton.setEnabled(false);
				fragment.uploadDirectlyView.setEnabled(false);
				fragment.uploadBox.setEnabled(false);
				fragment.note2View.setVisibility(View.VISIBLE);
				fragment.pointsView.setVisibility(View.VISIBLE);
				fragment.titleText.setText(TranslationUtils.getTranslation(R.string.TR_ENHORABUENA));
				fragment.note1View.setText(TranslationUtils.getTranslation(R.string.TR_HAS_COMPARTIDO));
				fragment.note2View.setText(fragment.nameInput.getText().toString());
				fragment.percentageView.setText("");
				fragment.acceptButton.setText(TranslationUtils.getTranslation(R.string.TR_ACEPTAR));
				// The points label puts "+ " in front of the translated pattern and fills it with
				// PointsFormatter's text, using the locale from the resources configuration.
				fragment.pointsView.setText(String.format(fragment.context.getResources().getConfiguration().locale,
						new StringBuilder("+ ").append(TranslationUtils.getTranslationFormatted(R.string.TR_X_PUNTOS)).toString(),
						PointsFormatter.formatPoints(fragment.context, points)));
			}
			else {
				final DocumentUploader fragment = this.fragment;
				final Attachment sharedItem = this.sharedItem;
				fragment.documentLoading = false;
				fragment.mediaPath = null;
				// The item is kept for the send step; SheetStateCallback clears it when the sheet
				// collapses.
				fragment.pendingResult = sharedItem;
				fragment.acceptButton.setVisibility(View.VISIBLE);
				fragment.cancelButton.setVisibility(View.VISIBLE);
				fragment.progressView.setVisibility(View.VISIBLE);
				fragment.sendButton.setVisibility(View.GONE);
				fragment.uploadDirectlyView.setVisibility(View.GONE);
				fragment.note1View.setVisibility(View.VISIBLE);
				fragment.sendButton.setEnabled(false);
				fragment.uploadDirectlyView.setEnabled(false);
				fragment.uploadBox.setEnabled(false);
				fragment.note2View.setVisibility(View.VISIBLE);
				fragment.pointsView.setVisibility(View.VISIBLE);
				// The title is emptied, and note2View shows the shared item's name instead of the
				// document name.
				fragment.titleText.setText((CharSequence)"");
				fragment.acceptButton.setText(TranslationUtils.getTranslation(R.string.TR_ENVIAR));
				fragment.note1View.setText(TranslationUtils.getTranslation(R.string.TR_COMPARTIR_CON));
				fragment.note2View.setText(sharedItem.name);
				fragment.percentageView.setText("");
			}
		}
		else {
			// errorMessage is shown as the dialog's details, after the translated upload-error
			// text.
			DownloadAttentionDialog.createWithDetails(this.fragment.context, TranslationUtils.getTranslation(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_AL_SUBIR_EL_DOCUMENTO), this.errorMessage, null, null).show();
			this.fragment.percentageView.setVisibility(View.GONE);
			this.fragment.setUploadStep(1);
		}
	}

	/**
	 * This constructor builds a success result: shared picks the branch, points fills the points
	 * label and sharedItem is used by the shared branch, while errorMessage stays empty.
	 */
	public UploadResultRunnable(final DocumentUploader fragment, final boolean shared, final int points, final Attachment sharedItem) {
		super();
		this.fragment = fragment;
		this.success = true;
		this.shared = shared;
		this.points = points;
		this.sharedItem = sharedItem;
		this.errorMessage = "";
	}
}
