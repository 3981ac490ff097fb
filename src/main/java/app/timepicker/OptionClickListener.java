/*
 * Handles a tap on one of the panel's four option slots. It reports an id and its type to the
 * panel's listener, then highlights that slot and calls isAvailable. A "SHARE" type takes the id
 * from the sorted options; any other type takes it from the session's difficulty rows.
 */
package app.timepicker;

import android.view.View;

import app.model.DocumentationDifficultyRow;

public final class OptionClickListener implements View.OnClickListener {

    public final OptionsPanel owner;
    public final int position;
    public final String type;

    public OptionClickListener(OptionsPanel owner, String type, int position) {
        this.owner = owner;
        this.type = type;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if(type.equals("SHARE")) {
            owner.listener.onOptionChosen(owner.options.get(position).getId(), type);
        }
        else {
            owner.listener.onOptionChosen(((DocumentationDifficultyRow) owner.fontSource.getDifficultyRows().get(position)).getId(), type);
        }
        owner.highlightSelected(position);
        // The boolean that isAvailable returns is not used here; only the call is made.
        owner.listener.isAvailable();
    }
}
