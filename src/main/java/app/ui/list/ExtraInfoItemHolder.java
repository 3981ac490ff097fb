/*
 * DocumentViewHolder variant with an extra info line. It turns the inherited name text white in
 * the black typeface and sets up tv_extra_info in the bold typeface.
 */
package app.ui.list;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.ui.AppFonts;
import com.iseazy.esgapp.R;

public final class ExtraInfoItemHolder extends DocumentViewHolder {
    public TextView extraInfoText;

    public ExtraInfoItemHolder(Context context, DocumentCallbacks listener, View itemView) {
        super(context, listener, itemView);
        nameText.setTextColor(0xFFFFFFFF);
        nameText.setTypeface(AppFonts.getInstance().blackTypeface);
        extraInfoText = itemView.findViewById(R.id.tv_extra_info);
        extraInfoText.setTypeface(AppFonts.getInstance().boldTypeface);
    }
}
