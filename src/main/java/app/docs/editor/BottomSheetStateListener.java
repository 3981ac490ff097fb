/*
 * Keeps DocumentEditorSheet's layout in step with its bottom sheet. On a state change it switches
 * between the preview and the form, updates the folder label, turns the icon listeners on or off
 * and records the last settled state in collapsedState. While the sheet slides, the preview and
 * the form are cross-faded by the slide offset. formContainer and contentSpinner are checked for
 * null; previewContainer is used without a check.
 */
package app.docs.editor;

import android.view.View;

import com.zenmeren.wikiquiz.custom.CustomBottomSheetBehavior;

import app.model.Folder;
import app.util.AppLogger;
import app.util.KeyboardUtils;
import app.cache.ContextTools;

public final class BottomSheetStateListener extends CustomBottomSheetBehavior.BottomSheetCallback {
    public final DocumentEditorSheet owner;

    public BottomSheetStateListener(DocumentEditorSheet owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onStateChanged(int newState) {
        switch (newState) {
            case 1: {
                // When programExpanded is set, state 1 is answered by setting the sheet back to
                // collapsedState, the last settled state.
                if (this.owner.programExpanded) {
                    this.owner.sheetBehavior.setState(this.owner.collapsedState);
                }
                break;
            }
            case 3: {
                // In state 3 the icon listeners are active only when programExpanded is false.
                DocumentEditorSheet.setIconListenersEnabled(this.owner, !this.owner.programExpanded);
                if (this.owner.contentSpinner != null) {
                    // The folder label mirrors the spinner's selected item, which must be a Folder
                    // or the cast fails.
                    this.owner.folderLabel.setText(((Folder) this.owner.contentSpinner.getSelectedItem()).getName());
                }
                // collapsedState stores 3 or 4, the value that the state 1 handling above
                // restores.
                this.owner.collapsedState = 3;
                this.owner.previewContainer.setVisibility(View.GONE);
                if (this.owner.formContainer != null)
                    this.owner.formContainer.setVisibility(View.VISIBLE);
                break;
            }
            case 4: {
                // State 4 hides the keyboard in the hosting activity and disables the icon
                // listeners.
                KeyboardUtils.hide(ContextTools.findActivity(this.owner.context));
                DocumentEditorSheet.setIconListenersEnabled(this.owner, false);
                // If the calendar was open, the flag is cleared first and then programCard's click
                // handler is run.
                if (this.owner.calendarOpen) {
                    this.owner.calendarOpen = false;
                    this.owner.programCard.callOnClick();
                }
                if (owner.contentSpinner != null)
                    this.owner.folderLabel.setText(((Folder) this.owner.contentSpinner.getSelectedItem()).getName());
                this.owner.collapsedState = 4;
                this.owner.previewContainer.setVisibility(View.VISIBLE);
                if (this.owner.formContainer != null)
                    this.owner.formContainer.setVisibility(View.GONE);
                break;
            }
        }
    }

    /**
     * The fade is split by slideOffset: at 0 the preview is opaque and the form transparent, and
     * at 1 the reverse. For example, 0.25 gives the preview alpha 0.75 and the form 0.25. Both
     * views are made visible so that the fade shows.
     */
    @Override
    public void onSlide(float slideOffset) {
        if (this.owner.programExpanded) {
            AppLogger.debug("ONSLIDE", "onSlide: " + "slideOffset" + slideOffset);
            this.owner.previewContainer.setVisibility(View.VISIBLE);
            this.owner.previewContainer.setAlpha((1.0F - slideOffset));
            if (this.owner.formContainer != null) {
                this.owner.formContainer.setVisibility(View.VISIBLE);
                this.owner.formContainer.setAlpha(slideOffset);
            }
        } else {
            AppLogger.debug("ONSLIDE", "onSlide: " + "slideOffset" + slideOffset);
            this.owner.previewContainer.setVisibility(View.VISIBLE);
            this.owner.previewContainer.setAlpha((1.0F - slideOffset));
            if (this.owner.formContainer != null) {
                this.owner.formContainer.setVisibility(View.VISIBLE);
                this.owner.formContainer.setAlpha(slideOffset);
            }
        }
    }
}
