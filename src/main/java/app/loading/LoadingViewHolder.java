/*
 * Row holder for a loading indicator: it finds the progress wheel in the given view and tints its
 * bar with the current color record's value when one exists.
 */
package app.loading;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.esgapp.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import app.model.CurrentColorRecord;

public final class LoadingViewHolder extends RecyclerView.ViewHolder {

    public ProgressWheel progressWheel;

    public LoadingViewHolder(View view) {
        super(view);
        progressWheel = (ProgressWheel) view.findViewById(R.id.progress_view_loader);
        if (CurrentColorRecord.findCurrent() != null && progressWheel != null) {
            progressWheel.setBarColor(CurrentColorRecord.findCurrent().getColorValue());
        }
        // The wheel is made visible whether or not a color was applied.
        progressWheel.setVisibility(View.VISIBLE);
    }
}
