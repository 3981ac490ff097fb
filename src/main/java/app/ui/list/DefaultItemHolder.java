/*
 * DocumentViewHolder subclass that adds nothing; all of its views and setup come from the base
 * constructor.
 */
package app.ui.list;

import android.content.Context;
import android.view.View;

public final class DefaultItemHolder extends DocumentViewHolder {
    public DefaultItemHolder(Context context, DocumentCallbacks listener, View itemView) {
        super(context, listener, itemView);
    }
}
