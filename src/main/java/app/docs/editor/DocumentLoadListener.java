/*
 * Restores DocumentEditorSheet's form from values saved on the sheet. Views are rebound from
 * savedState first. Then images, content items, title, spinner position, folder label and comment
 * are refilled. The top publish button's text and tag follow programExpanded.
 */
package app.docs.editor;

import app.model.Folder;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;
import app.ui.TranslationUtils;

import com.iseazy.esgapp.R;

/**
 * Fills the editor form again once the form's scene has changed; start and cancel are no-ops.
 */
public final class DocumentLoadListener extends TransitionListenerAdapter {
    public final DocumentEditorSheet owner;

    public DocumentLoadListener(DocumentEditorSheet owner) {
        this.owner = owner;
    }

    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        // Views are rebound first because every later line writes into them. titleInput,
        // contentSpinner and the other views must be non-null after bindViews.
        this.owner.bindViews(this.owner.savedState);
        this.owner.refreshImages();
        if (this.owner.contentItems != null) {
            this.owner.setContentItems(this.owner.contentItems);
        }
        this.owner.titleInput.setText(this.owner.titleDraft);
        // The controller's asset URL comes from titleText, while the input and label use
        // titleDraft.
        this.owner.editorController.assetUrl = this.owner.titleText;
        this.owner.titleLabel.setText(this.owner.titleDraft);
        this.owner.contentSpinner.setSelection(this.owner.selectedSpinnerPosition);
        // The folder label is read after the spinner selection is restored so that it names the
        // restored Folder.
        this.owner.folderLabel.setText(((Folder) this.owner.contentSpinner.getSelectedItem()).getName());
        this.owner.commentInput.setText(this.owner.commentDraft);
        this.owner.publishNowTop.setText(TranslationUtils.getTranslation(this.owner.programExpanded ? R.string.TR_PUBLICAR_AHORA : R.string.TR_PUBLICAR));
        // The tag is start_upload when programExpanded is set and open_program_area otherwise, and
        // the sheet itself becomes the click listener.
        this.owner.publishLayoutTop.setTag(this.owner.programExpanded ? "start_upload" : "open_program_area");
        this.owner.publishLayoutTop.setOnClickListener(this.owner);
    }

    @Override
    public void onTransitionPause(Transition transition) {
        // State 4 collapses the bottom sheet when the transition pauses.
        this.owner.sheetBehavior.setState(4);
    }
}
