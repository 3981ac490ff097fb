/*
 * DocumentViewHolder subclass with no additions; its constructor only forwards to the base.
 */
package app.ui.list;

import android.content.Context;
import android.view.View;

public final class PlainItemHolder extends DocumentViewHolder {
    public PlainItemHolder(Context context, DocumentCallbacks listener, View itemView) {
        super(context, listener, itemView);
    }
}
