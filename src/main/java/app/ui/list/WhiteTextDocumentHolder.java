/*
 * Base document row whose title text is switched to white once, when the holder is built.
 */
package app.ui.list;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public final class WhiteTextDocumentHolder extends DocumentViewHolder {

    public WhiteTextDocumentHolder(Context context, DocumentCallbacks callback, View itemView) {

        super(context, callback, itemView);

        nameText.setTextColor(Color.WHITE);
    }

}
