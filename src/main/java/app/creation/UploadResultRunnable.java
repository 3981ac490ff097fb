package app.creation;

import android.view.View;

import app.dialog.DownloadAttentionDialog;
import app.model.Attachment;
import app.ui.TranslationUtils;

import com.iseazy.esgapp.R;

import app.util.PointsFormatter;

/**
 * Shows the upload outcome on the UI. The only shown constructor sets success to true with an
 * empty errorMessage, so the error branch needs another path to set them.
 */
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
			this.fragment.progressText.setText((CharSequence)"");
			// Without sharing, the screen shows a congratulation and the points earned. With
			// sharing, the result is kept in pendingResult and the user is offered a send.
			if (!this.shared) {
				final DocumentUploader fragment = this.fragment;
				final int points = this.points;
				// Clearing isUploading and mediaPath lets a new upload start and stops the same
				// file being sent again.
				fragment.documentLoading = false;
				fragment.mediaPath = null;
				fragment.confirmButton.setVisibility(View.VISIBLE);
				fragment.resultView.setVisibility(View.VISIBLE);
				fragment.uploadControl.setVisibility(View.GONE);
				fragment.secondaryUploadControl.setVisibility(View.GONE);
				fragment.resultMessageText.setVisibility(View.VISIBLE);
				fragment.uploadControl.setEnabled(false);
				fragment.secondaryUploadControl.setEnabled(false);
				fragment.submitButton.setEnabled(false);
				fragment.resultTitleText.setVisibility(View.VISIBLE);
				fragment.pointsText.setVisibility(View.VISIBLE);
				fragment.headerText.setText(TranslationUtils.getTranslation(R.string.TR_ENHORABUENA));
				fragment.resultMessageText.setText(TranslationUtils.getTranslation(R.string.TR_HAS_COMPARTIDO));
				fragment.resultTitleText.setText(fragment.titleInput.getText().toString());
				fragment.progressText.setText((CharSequence)"");
				fragment.confirmButton.setText(TranslationUtils.getTranslation(R.string.TR_ACEPTAR));
				// The translated template is prefixed with "+ " and formatted in the device locale
				// with the formatted points value.
				fragment.pointsText.setText(String.format(fragment.context.getResources().getConfiguration().locale,
						new StringBuilder("+ ").append(TranslationUtils.getTranslationFormatted(R.string.TR_X_PUNTOS)).toString(),
						PointsFormatter.formatPoints(fragment.context, points)));
			}
			else {
				final DocumentUploader fragment = this.fragment;
				final Attachment sharedItem = this.sharedItem;
				fragment.documentLoading = false;
				fragment.mediaPath = null;
				// sharedItem must be non-null in this branch, because its name is read below.
				fragment.pendingResult = sharedItem;
				fragment.confirmButton.setVisibility(View.VISIBLE);
				fragment.shareContainer.setVisibility(View.VISIBLE);
				fragment.resultView.setVisibility(View.VISIBLE);
				fragment.uploadControl.setVisibility(View.GONE);
				fragment.secondaryUploadControl.setVisibility(View.GONE);
				fragment.resultMessageText.setVisibility(View.VISIBLE);
				fragment.uploadControl.setEnabled(false);
				fragment.secondaryUploadControl.setEnabled(false);
				fragment.submitButton.setEnabled(false);
				fragment.resultTitleText.setVisibility(View.VISIBLE);
				fragment.pointsText.setVisibility(View.VISIBLE);
				fragment.headerText.setText((CharSequence)"");
				fragment.confirmButton.setText(TranslationUtils.getTranslation(R.string.TR_ENVIAR));
				fragment.resultMessageText.setText(TranslationUtils.getTranslation(R.string.TR_COMPARTIR_CON));
				fragment.resultTitleText.setText(sharedItem.name);
				fragment.progressText.setText((CharSequence)"");
			}
		}
		else {
			DownloadAttentionDialog.createWithDetails(this.fragment.context, TranslationUtils.getTranslation(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_AL_SUBIR_EL_DOCUMENTO), this.errorMessage, null, null).show();
			this.fragment.progressText.setVisibility(View.GONE);
			// Going back to step 1 lets the user retry after the error dialog.
			this.fragment.setUploadStep(1);
		}
	}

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
