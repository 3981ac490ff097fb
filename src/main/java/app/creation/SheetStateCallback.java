/*
 * Bottom sheet callback for the uploader that links the sheet's motion and state to the overlay,
 * the upload icon, the keyboard and the window input mode. While sheetShown is set, sliding fades
 * the overlay with the offset; otherwise any slide collapses the sheet. State changes switch the
 * upload icon between add and close, hide the keyboard when the sheet collapses or hides, and
 * clear pendingResult on collapse.
 */
package app.creation;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import app.util.AppLogger;

import com.zenmeren.wikiquiz.custom.CustomBottomSheetBehavior;
import com.iseazy.esgapp.R;

import app.util.KeyboardUtils;
import app.cache.ContextTools;

public final class SheetStateCallback extends CustomBottomSheetBehavior.BottomSheetCallback
{
	public final DocumentUploader fragment;

	@Override
	public final void onSlide(final float slideOffset) {
		// The slide offset drives the overlay alpha directly, e.g. an offset of 0.5 gives a
		// half-transparent overlay.
		if (this.fragment.sheetShown) {
			AppLogger.logWithTag("ONSLIDE", "onSlide: slideOffset" + slideOffset);
			this.fragment.overlay.setVisibility(View.VISIBLE);
			this.fragment.overlay.setAlpha(slideOffset);
		}
		else {
			this.fragment.collapseSheet();
		}
	}

	@Override
	public final void onStateChanged(final int state) {
		// States follow the logged names: 1 dragging, 2 settling, 3 expanded, 4 collapsed, 5
		// hidden; any other value does nothing.
		switch (state) {
			default: {
				break;
			}
			case 1: {
				Log.e("Bottom Sheet Behaviour", "STATE_DRAGGING");
				break;
			}
			case 2: {
				Log.e("Bottom Sheet Behaviour", "STATE_SETTLING");
				break;
			}
			case 4: {
				// Collapsing drops the pending shared item that UploadResultRunnable stores for
				// the send step.
				this.fragment.pendingResult = null;
				this.fragment.uploadIcon.setImageResource(R.drawable.ico_add);
				final View commentInput = this.fragment.commentInput;
				if (commentInput != null && commentInput.getContext() != null) {
					// A failed keyboard hide is only printed, so the input mode change and the log
					// still run.
					try {
						KeyboardUtils.hideKeyboard(ContextTools.findActivity(commentInput.getContext()), commentInput);
					}
					catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				((Activity)this.fragment.context).getWindow().setSoftInputMode(32);
				Log.e("Bottom Sheet Behaviour", "STATE_COLLAPSED");
				break;
			}
			case 5: {
				// The hidden state is handled only while sheetShown is true, and unlike collapse
				// it keeps pendingResult.
				if (this.fragment.sheetShown) {
					this.fragment.uploadIcon.setImageResource(R.drawable.ico_add);
					final View descriptionInput2 = this.fragment.commentInput;
					if (descriptionInput2 != null && descriptionInput2.getContext() != null) {
						try {
							KeyboardUtils.hideKeyboard(ContextTools.findActivity(descriptionInput2.getContext()), descriptionInput2);
						}
						catch (Exception ex2) {
							ex2.printStackTrace();
						}
					}
					Log.e("Bottom Sheet Behaviour", "STATE_HIDDEN");
				}
				break;
			}
			case 3: {
				((Activity)this.fragment.context).getWindow().setSoftInputMode(32);
				this.fragment.uploadIcon.setImageResource(R.drawable.ico_close);
				Log.e("Bottom Sheet Behaviour", "STATE_EXPANDED");
				break;
			}
		}
	}

	public SheetStateCallback(final DocumentUploader fragment) {
		super();
		this.fragment = fragment;
	}
}
