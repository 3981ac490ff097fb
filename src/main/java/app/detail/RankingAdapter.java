/*
 * Feeds a RecyclerView with a ranked list of user profiles. Each row shows its 1-based place, a
 * display name and the formatted points. The first three places also show an icon and are tinted
 * gold, silver and bronze. The list lives in the public items field, which callers replace before
 * notifying the adapter. Row views are looked up and given their fonts once, in the holder's
 * constructor, and onBindViewHolder then fills them for whichever profile sits at that position.
 */
package app.detail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.UserProfile;
import app.ui.AppFonts;
import app.util3.ColorUtils;
import app.util.PointsFormatter;
import app.util2.StringUtils;

import com.iseazy.esgapp.R;

import java.util.ArrayList;

public final class RankingAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * TopFragment swaps in a new list here and then calls notifyDataSetChanged; the order of the
     * list is the ranking shown.
     */
    public ArrayList<UserProfile> items;

    public RankingAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<UserProfile>();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        RankingViewHolder rankingViewHolder = (RankingViewHolder) holder;
        UserProfile userProfile = this.items.get(position);
        // The rank comes from the list position, not from the profile, so position 0 is shown as
        // "1º" and position 9 as "10º".
        rankingViewHolder.rankView.setText(String.format("%sº", position + 1));
        // First and last name are joined with no separator between them.
        String str1 = (String) userProfile.values.get(userProfile.table8.nameColumn) + (String) userProfile.values.get(userProfile.table8.lastNameColumn);
        // If the joined name is empty, the username column is shown instead.
        String str2 = StringUtils.isEmpty(str1) ? (String) userProfile.values.get(userProfile.table8.usernameColumn) : str1;
        rankingViewHolder.nameView.setText(str2);
        // The points value must be stored as an Integer, because it is cast and unboxed before
        // being formatted with the context.
        rankingViewHolder.pointsView.setText(PointsFormatter.format(this.context, ((Integer) userProfile.values.get(userProfile.table8.pointsColumn)).intValue()));

        // Holders are reused across positions, so both branches must set the icon visibility and
        // the text colours. Otherwise a row that once showed place 1 would keep its gold colour
        // further down the list.
        if (position < 3) {
            rankingViewHolder.iconView.setVisibility(View.VISIBLE);

            if (position == 0) {
                ColorUtils.setTextColor(this.context, R.color.rankingGold, rankingViewHolder.rankView);
                ColorUtils.setTextColor(this.context, R.color.rankingGold, rankingViewHolder.nameView);
                // SRC_IN keeps the icon's shape but paints it entirely in the ranking colour.
                rankingViewHolder.iconView.setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(R.color.rankingGold), PorterDuff.Mode.SRC_IN));
            } else if (position == 1) {
				ColorUtils.setTextColor(this.context, R.color.rankingSilver, rankingViewHolder.rankView);
				ColorUtils.setTextColor(this.context, R.color.rankingSilver, rankingViewHolder.nameView);
                rankingViewHolder.iconView.setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(R.color.rankingSilver), PorterDuff.Mode.SRC_IN));
            } else {
				ColorUtils.setTextColor(this.context, R.color.rankingBronze, rankingViewHolder.rankView);
				ColorUtils.setTextColor(this.context, R.color.rankingBronze, rankingViewHolder.nameView);
                rankingViewHolder.iconView.setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(R.color.rankingBronze), PorterDuff.Mode.SRC_IN));
            }
        } else {
            // Rows below third place hide the icon without keeping its space and reset the rank
            // and name colours to black.
            rankingViewHolder.iconView.setVisibility(View.GONE);
            rankingViewHolder.rankView.setTextColor(Color.BLACK);
            rankingViewHolder.nameView.setTextColor(Color.BLACK);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new RankingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_ranking, parent, false));
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    /**
     * Holds the four row views. Fonts are set once here per created holder rather than on every
     * bind.
     */
    public static final class RankingViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView nameView;
        public TextView pointsView;
        public TextView rankView;

        public RankingViewHolder(View view) {
            super(view);
            rankView = (TextView) view.findViewById(R.id.tv_rank);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            pointsView = (TextView) view.findViewById(R.id.tv_points);
            iconView = (ImageView) view.findViewById(R.id.iv_icon);
            rankView.setTypeface(AppFonts.getInstance().boldTypeface);
            nameView.setTypeface(AppFonts.getInstance().boldTypeface);
            pointsView.setTypeface(AppFonts.getInstance().regularTypeface);
        }
    }
}
