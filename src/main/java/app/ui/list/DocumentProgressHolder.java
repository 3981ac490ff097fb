/*
 * Row holder for documents with a completeness display. Its constructor finds the progress image,
 * the lines above and below the row and a circular progress bar; no values are set in them here.
 */
package app.ui.list;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zenmeren.wikiquiz.custom.CircularProgressBar;
import com.iseazy.esgapp.R;

public final class DocumentProgressHolder extends DocumentViewHolder {

    public ImageView progressImage;

    public View lineUpView;

    public View lineDownView;

    public CircularProgressBar completenessProgressBar;

    public DocumentProgressHolder(Context context, DocumentCallbacks callback, View itemView) {

        super(context, callback, itemView);

        // Fills the progressIcon field inherited from the base holder.
        this.progressIcon = (ImageView) itemView.findViewById(R.id.iv_completeness);
        this.progressImage = (ImageView) itemView.findViewById(R.id.iv_progress);
        this.lineUpView = itemView.findViewById(R.id.line_up);
        this.lineDownView = itemView.findViewById(R.id.line_down);
        this.completenessProgressBar = (CircularProgressBar) itemView.findViewById(R.id.cpimg_completeness);
    }

}
