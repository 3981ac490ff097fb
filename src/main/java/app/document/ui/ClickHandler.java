/*
 * Dispatches a click by kind: kind 0 treats the target as a DocumentFragment and flips the visual
 * mode shared by all fragments, while any other kind treats it as a WorldFormActivity and submits
 * the typed code.
 */
package app.document.ui;

import android.view.View;
import android.widget.Toast;

import app.model.ContentItem;
import app.util2.StringUtils;
import app.ui.TranslationUtils;

import com.zenmeren.wikiquiz.login.WorldFormActivity;
import com.iseazy.esgapp.R;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Selects the branch in onClick; the target must be of the type that branch casts to, or the
     * cast throws.
     */
    public final int kind;
    public final Object target;

    public ClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override public final void onClick(View view) {
        switch (kind) {
            case 0:
                // Toggles the shared visual mode; when it is switched off the playing document is finished
                DocumentFragment fragment = (DocumentFragment) target;
                // The flag is static, so the flip affects every fragment; this fragment's own copy
                // is then set to match.
                DocumentFragment.visualModeEnabled = !DocumentFragment.visualModeEnabled;
                fragment.isVisualMode = DocumentFragment.visualModeEnabled;
                if (!fragment.isVisualMode) {
                    ContentItem selected = fragment.currentDocument;
                    if (selected != null) {
                        fragment.stopPlayback(selected);
                    }
                }
                // Reloads the list so rows are rebuilt for the new mode, then reports the new flag
                // to the folder listener.
                fragment.loadDocuments(false, null, null);
                fragment.folderListener.onFlagChanged(DocumentFragment.visualModeEnabled);
                return;
            default:
                WorldFormActivity activity = (WorldFormActivity) target;
                // A blank or whitespace-only entry shows a translated message instead of
                // submitting.
                if (!StringUtils.isBlank(activity.tokenField.getText().toString().trim())) {
                    activity.submitToken(activity.tokenField.getText().toString().trim());
                } else {
                    Toast.makeText(activity, TranslationUtils.getTranslation(R.string.TR_DEBE_INTRODUCIR_UN_CODIGO_DE_MUNDO), Toast.LENGTH_SHORT).show();
                }
        }
    }
}
