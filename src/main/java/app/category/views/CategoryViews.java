/*
 * The constructor looks up the row's five views once and keeps them. bind then fills name and icon
 * from a ColoredSection and hides the pending count.
 */
package app.category.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iseazy.esgapp.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import app.model.ColoredSection;
import app.request.ImageLoader;
import app.ui.AppFonts;

/**
 * The views of one category row (item_category): icon, name, pending count, action and progress.
 */
public final class CategoryViews {
    public final ImageView iconView;
    public final TextView nameView;
    public final TextView pendingView;
    public final View actionView;
    public final ProgressWheel progressWheel;

    public CategoryViews(View root) {
        this.iconView = root.findViewById(R.id.img_item_category);
        this.nameView = root.findViewById(R.id.tv_item_category_name);
        // The typeface is set when the views are looked up, so every later bind keeps it.
        this.nameView.setTypeface(AppFonts.getInstance().condensedBoldTypeface);
        this.pendingView = root.findViewById(R.id.tv_item_category_pending);
        this.actionView = root.findViewById(R.id.container_item_category_action);
        this.progressWheel = root.findViewById(R.id.progress_item_category);
    }

    /** A plain row: name and icon, without the pending count. */
    public void bind(ColoredSection section) {
        this.nameView.setText(section.getTitle());
        // Loads the section's URL into the icon through the app's ImageLoader with its configured
        // options.
        ImageLoader.with(this.iconView.getContext()).loadString(section.getUrl()).applyOptions().into(this.iconView);
        // bind never touches actionView or progressWheel, so they keep whatever state they had
        // before.
        this.pendingView.setVisibility(View.GONE);
    }
}
