/*
 * DocumentViewHolder variant that only turns the inherited name text white; everything else comes
 * from the base constructor.
 */
package app.ui.list;

import android.content.Context;
import android.view.View;

public final class LightTextItemHolder extends DocumentViewHolder {
    public LightTextItemHolder(Context context, DocumentCallbacks listener, View itemView) {
        super(context, listener, itemView);
        nameText.setTextColor(0xFFFFFFFF);
    }
}
