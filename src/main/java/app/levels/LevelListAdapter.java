/*
 * Shows every level as a coloured card in a RecyclerView, highest order first, and masks the stats
 * and icons of levels the user has not reached. Callers fill allLevels and then call reload, which
 * copies it into levels, sorts it, finds the user's current level order and redraws the list.
 * Binding then compares each level's order with currentOrder to choose what to show. The session
 * mode is read both when a holder is built and on every bind, and in ASSESSMENT mode all stats and
 * icons are shown.
 */
package app.levels;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmeren.commons.widget.CircularImageView;
import com.iseazy.esgapp.R;

import imageloader.ImageLoader;

import app.util2.StringUtils;

import app.model.HashtagItem;
import app.model.UserSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.ui.AppFonts;
import app.ui.DrawableUtils;
import app.ui.ImageLoader2;
import app.ui.TranslationUtils;

public final class LevelListAdapter extends RecyclerView.Adapter {
    /**
     * Source list filled by callers; nothing from it is shown until reload copies it into levels.
     */
    public List<HashtagItem> allLevels;
    /**
     * Order of the level flagged as the user's own, set by reload; it stays 0 until a flagged
     * level is found and keeps its old value when a reload finds none.
     */
    public long currentOrder = 0L;
    public Context context;
    /**
     * Raw list that is actually bound by position; its elements are HashtagItem instances, cast on
     * every read.
     */
    public ArrayList levels;

    public LevelListAdapter(Context context) {
        this.context = context;
        levels = new ArrayList();
        allLevels = new ArrayList<>();
    }

    // Sorts levels by descending order
    public static final class LevelComparator implements Comparator {
        @Override
        public final int compare(Object a, Object b) {
            HashtagItem level1 = (HashtagItem) a;
            HashtagItem level2 = (HashtagItem) b;
            // Negating the difference gives descending order: orders 3 and 5 give -(3 - 5) = 2, so
            // the level with order 5 sorts first.
            return (int) -(level1.getOrder() - level2.getOrder());
        }
    }

    /**
     * Holds one level card's views; fonts, fixed translated titles and the placeholder's
     * translucent white background are set once here, not on each bind.
     */
    public static final class LevelViewHolder extends RecyclerView.ViewHolder {
        public TextView levelName;
        public CircularImageView levelImage;
        public ImageView placeholderImage;
        public TextView answersTitle;
        public TextView answersText;
        public TextView rateTitle;
        public TextView rateText;
        public ViewGroup levelContainer;

        public LevelViewHolder(View itemView) {
            super(itemView);

            levelName = (TextView) itemView.findViewById(R.id.tv_item_level_name);
            levelName.setTypeface(AppFonts.getInstance().condensedBoldTypeface);
            levelImage = (CircularImageView) itemView.findViewById(R.id.img_item_level_level);
            placeholderImage = (ImageView) itemView.findViewById(R.id.img_item_level_level_placeholder);
            placeholderImage.setBackground(DrawableUtils.buttonBackground(DrawableUtils.applyAlpha(Color.WHITE, 150), 0, 300));

            View answersContainer = itemView.findViewById(R.id.container_answers);

            answersTitle = (TextView) itemView.findViewById(R.id.tv_item_level_answers_title);
            answersTitle.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
            answersTitle.setText(TranslationUtils.getTranslation(R.string.TR_RESPUESTAS));
            answersText = (TextView) itemView.findViewById(R.id.tv_item_level_answers);
            answersText.setTypeface(AppFonts.getInstance().condensedBoldTypeface);

            rateTitle = (TextView) itemView.findViewById(R.id.tv_item_level_rate_title);
            rateTitle.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
            rateTitle.setText(TranslationUtils.getTranslation(R.string.TR_ACIERTOS));
            rateText = (TextView) itemView.findViewById(R.id.tv_item_level_rate);
            rateText.setTypeface(AppFonts.getInstance().condensedBoldTypeface);

            levelContainer = (ViewGroup) itemView.findViewById(R.id.container_item_level);

            // The mode is checked when the holder is made, so in ASSESSMENT mode the answers block
            // stays hidden for this holder's whole life.
            if (UserSession.getCurrent().getMode().equals("ASSESSMENT")) {
                answersContainer.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LevelViewHolder vh = (LevelViewHolder) holder;
        HashtagItem level = (HashtagItem) levels.get(position);

        // The tag id is used as a colour value, both for the icon background at alpha 150 and for
        // the card container.
        vh.levelImage.setBackground(DrawableUtils.buttonBackground(DrawableUtils.applyAlpha(level.getTagId(), 150), 0, 300));

        vh.levelImage.setBorder(false);
        vh.levelContainer.setBackgroundColor(level.getTagId());
        vh.levelName.setText(level.getName());

        // In ASSESSMENT mode minimum answers and ratio are always shown; the ratio gets a percent
        // sign, so 70 reads 70%.
        if (UserSession.getCurrent().getMode().equals("ASSESSMENT")) {
            vh.answersText.setText(String.valueOf((Integer) level.values.get(level.table12.minAnswerColumn)));
            vh.rateText.setText(String.format("%s%%", (Integer) level.values.get(level.table12.minRatioColumn)));
        } else {
            // Levels beyond the next one keep their stats hidden
            if (level.getOrder() > (currentOrder + 1)) {
                // With currentOrder 2, a level of order 3 still shows its stats while a level of
                // order 4 shows question marks.
                vh.answersText.setText("??");
                vh.rateText.setText("??");
            } else {
                vh.answersText.setText(String.valueOf((Integer) level.values.get(level.table12.minAnswerColumn)));
                vh.rateText.setText(String.format("%s%%", (Integer) level.values.get(level.table12.minRatioColumn)));
            }
        }

        // Only the card whose order equals currentOrder gets a 4-pixel margin; every other card is
        // reset to 0 because recycled holders keep their previous params.
        if (level.getOrder().equals(currentOrder)) {
            ViewGroup.MarginLayoutParams layoutParams = (LinearLayout.LayoutParams) vh.levelContainer.getLayoutParams();
            layoutParams.setMargins(4, 4, 4, 4);
            vh.levelContainer.setLayoutParams(layoutParams);
        } else {
            ViewGroup.MarginLayoutParams layoutParams = (LinearLayout.LayoutParams) vh.levelContainer.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            vh.levelContainer.setLayoutParams(layoutParams);
        }

        // Outside ASSESSMENT mode any level above currentOrder shows the question-mark placeholder
        // instead of its icon, so the next level shows its stats but not its icon.
        if (!UserSession.getCurrent().getMode().equals("ASSESSMENT") && level.getOrder() > currentOrder) {
            vh.placeholderImage.setImageResource(R.drawable.ic_interrogant);
            ImageLoader2.loadImage("UNKNOWN_LEVEL_LIST", vh.placeholderImage);
            vh.placeholderImage.setVisibility(View.VISIBLE);
            vh.levelImage.setVisibility(View.GONE);
        } else {
            // Reached levels, and every level in ASSESSMENT mode, load their icon from the
            // normalised URL and swap the placeholder out.
            ImageLoader.with(context).load(StringUtils.normalize(level.getIcon())).centerCrop().into(vh.levelImage);
            vh.placeholderImage.setVisibility(View.GONE);
            vh.levelImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_level, parent, false);
        RecyclerView.ViewHolder vh = new LevelViewHolder(view);
        return vh;
    }

    public final void reload() {
        levels.clear();
        // Rebuilds levels from allLevels each time, so calling reload twice does not duplicate
        // entries.
        levels.addAll(allLevels);
        Collections.sort(levels, new LevelComparator());
        // The list is already descending, so the last flagged level wins: with flags on orders 5
        // and 2, currentOrder ends as 2.
        for (HashtagItem hashItem : (ArrayList<HashtagItem>) levels) {
            if ((boolean) hashItem.values.get(hashItem.table12.userLevelColumn)) {
                currentOrder = hashItem.getOrder();
            }
        }
        // Every row is redrawn because a new currentOrder can change the look of any card.
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return levels.size();
    }
}
