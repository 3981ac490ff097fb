/*
 * Document row that uses the base holder unchanged; its constructor only passes the arguments on.
 */
package app.ui.list;

import android.content.Context;
import android.view.View;

public final class PlainDocumentHolder extends DocumentViewHolder {

    public PlainDocumentHolder(Context context, DocumentCallbacks callback, View itemView) {

        super(context, callback, itemView);
    }

}
