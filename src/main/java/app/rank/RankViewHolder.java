/*
 * Holds the three text views of a profile ranking row, looked up once from the row view. Title,
 * position and data get bold, light and medium typefaces from AppFonts, and the data text is
 * always black.
 */
package app.rank;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.iseazy.esgapp.R;

import app.ui.AppFonts;

public final class RankViewHolder {
    public TextView rankData;
    public TextView rankPosition;
    public TextView rankTitle;

    public RankViewHolder(View convertView) {
        this.rankTitle = (TextView) convertView.findViewById(R.id.tv_item_profile_rank_title);
        this.rankTitle.setTypeface(AppFonts.getInstance().boldTypeface);
        this.rankPosition = (TextView) convertView.findViewById(R.id.tv_item_profile_rank_position);
        this.rankPosition.setTypeface(AppFonts.getInstance().lightTypeface);
        this.rankData = (TextView) convertView.findViewById(R.id.tv_item_profile_rank_data);
        this.rankData.setTypeface(AppFonts.getInstance().mediumTypeface);
        this.rankData.setTextColor(Color.BLACK);
    }
}
