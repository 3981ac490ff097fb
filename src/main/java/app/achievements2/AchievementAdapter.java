/*
 * RecyclerView adapter that shows achievement records as rows with a name, a description and an
 * icon. Each element of items is an EmptyRecord, and its fields are read from fieldValues using
 * the column keys of its table4. Holders are inflated from item_achievement, and each applies the
 * condensed typefaces once when it is created. Binding fills both texts at once and hides the
 * icon. It then passes the formatted icon URL to the application's image loader together with an
 * AchievementImageTarget, which decides how the bitmap is shown.
 */
package app.achievements2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.iseazy.esgapp.R;

import app.holder.AppGlobals;
import app.model.EmptyRecord;
import app.ui.AppFonts;
import app.util2.StringUtils;

import java.util.ArrayList;

public final class AchievementAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Raw list filled by callers; every element must be an EmptyRecord because onBindViewHolder
     * casts it, and changes only appear after the adapter is notified.
     */
    public ArrayList items;

    public AchievementAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_achievement, parent, false);
        return new AchievementAdapter.AchievementViewHolder(v);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AchievementAdapter.AchievementViewHolder holderCasted = (AchievementAdapter.AchievementViewHolder) holder;
        // The icon is set to GONE (8) before the asynchronous load, so a recycled holder does not
        // keep showing the previous row's icon. Only a successful load in the target makes it
        // visible again.
        EmptyRecord state = (EmptyRecord) this.items.get(position);
        ((AchievementViewHolder) holderCasted).name.setText((String) state.fieldValues.get(state.table4.nameColumn));
        ((AchievementViewHolder) holderCasted).description.setText((String) state.fieldValues.get(state.table4.textColumn));
        ((AchievementViewHolder) holderCasted).image.setVisibility(8);
        ((WikiQuizApplication) AppGlobals.application).imageLoader.loadImage(
         StringUtils.formatUrl((String) state.fieldValues.get(state.table4.iconColumn)),
         new AchievementImageTarget(this, state, holderCasted));
    }

    public static final class AchievementViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView name;
        public TextView description;

        public AchievementViewHolder(View itemView) {
            super(itemView);
            this.image = (ImageView) itemView.findViewById(R.id.cimg_item_achievement_img);
            this.name = (TextView) itemView.findViewById(R.id.tv_item_achievement_name);
            this.name.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
            this.description = (TextView) itemView.findViewById(R.id.tv_item_achievement_description);
            this.description.setTypeface(AppFonts.getInstance().condensedLightTypeface);
        }
    }
}
