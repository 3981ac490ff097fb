package app.ui.list;

import android.content.Context;
import android.view.View;

import com.iseazy.esgapp.R;

/**
 * Row holding the space reserved for the floating button.
 */
public final class FabSpaceHolder extends DocumentViewHolder {

    public View fabSpace;
    /** The row's bottom line, which the list colours with the section colour. */
    public View divider;

    public FabSpaceHolder(Context context, DocumentCallbacks callback, View itemView) {

        super(context, callback, itemView);

        this.fabSpace = itemView.findViewById(R.id.fab_button_space);
        this.divider = this.lineDown;

    }

    /**
     * Reads the bound document, so it needs a document bound first.
     */
    public final boolean isFabVisible() {
        return this.document.isFabVisible();
    }

}
