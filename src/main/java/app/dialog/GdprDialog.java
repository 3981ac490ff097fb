/*
 * A GenericResultDialog built from a context, adding no behavior of its own.
 */
package app.dialog;

import android.content.Context;

public final class GdprDialog extends GenericResultDialog {

    public GdprDialog(Context context) {
        super(context);
    }
}
