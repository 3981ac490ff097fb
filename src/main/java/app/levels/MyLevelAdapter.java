/*
 * Builds a scrolling screen of the user's level standing: one header row at position 0 with the
 * current level, its progress and the next level's entry conditions, followed by one row per
 * category from items. Callers set currentLevel, nextLevel, progress and items; binding reads
 * these fields directly and nothing in the class redraws rows when they change. getItemViewType
 * maps position 0 to type 0 and every other position to type 1, onCreateViewHolder inflates a
 * header or a category row for that type, and onBindViewHolder shifts category positions by one to
 * skip the header. A null nextLevel means there is no higher level, which hides the conditions and
 * marks every category goal as met.
 */
package app.levels;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.StateListDrawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import imageloader.ImageLoader;

import app.dialog.LevelsDialog;

import com.zenmeren.wikiquiz.custom.CircularProgressBar;
import com.iseazy.esgapp.R;
import com.mikhaellopez.circularimageview.CircularImageView;

import app.models.CategoryInfo;
import app.models.LevelInfo;

import app.util2.StringUtils;

import app.model.CurrentColorRecord;

import java.util.ArrayList;
import java.util.List;

import app.ui.AppFonts;
import app.ui.DrawableUtils;
import app.ui.ImageLoader2;
import app.ui.TranslationUtils;

public final class MyLevelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Shown in the header; when null the header's current-level views are left as they were.
     */
    public LevelInfo currentLevel;
    /**
     * Level the user works toward, or null when there is none; it drives both the header's
     * conditions block and each category's goal backgrounds.
     */
    public LevelInfo nextLevel;
    /**
     * Fraction of the way to the next level, scaled by 100 for the progress bar: 0.42 becomes 42,
     * and 0.999 is truncated to 99.
     */
    public double progress;
    public List<CategoryInfo> entries;
    public Context context;
    /**
     * Raw list of CategoryInfo bound from position 1 on; entry i appears at adapter position i +
     * 1.
     */
    public ArrayList items;

    public MyLevelAdapter(Context context) {
        this.context = context;
        items = new ArrayList();
        entries = new ArrayList<>();
    }

    /**
     * Holds the header's views; fonts, translated titles and theme colours are applied once when
     * the holder is made, and binding only fills in level data.
     */
    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final CircularImageView levelImage;
        public CircularProgressBar levelProgress;
        public TextView levelName;
        public TextView levelNumber;
        public ViewGroup nextContainer;
        public TextView nextLevelName;
        public ImageView nextLevelImage;
        public ViewGroup conditionsData;
        public TextView conditionsTitle;
        public TextView answersCount;
        public TextView rateValue;
        public View rootView;

        public HeaderViewHolder(View view) {
            super(view);

            // Theme colours are looked up once per holder; when none is found the layout's own
            // colours stay in place.
            CurrentColorRecord colors = CurrentColorRecord.findCurrent();

            ViewGroup currentLevelContainer = (ViewGroup) view.findViewById(R.id.container_item_my_level_header_current_level);
            TextView levelTitle = (TextView) view.findViewById(R.id.tv_item_my_level_header_level_title);
            levelTitle.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
            levelTitle.setText(TranslationUtils.getTranslation(R.string.TR_NIVEL_ACTUAL));

            levelProgress = (CircularProgressBar) view.findViewById(R.id.cpimg_item_my_level_header_level);
            levelImage = (CircularImageView) view.findViewById(R.id.iv_my_level);
            levelImage.setBorderWidth(0);
            levelName = (TextView) view.findViewById(R.id.tv_item_my_level_header_level_name);
            levelName.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
            levelNumber = (TextView) view.findViewById(R.id.tv_item_my_level_header_level);
            levelNumber.setTypeface(AppFonts.getInstance().condensedBoldTypeface);

            nextContainer = (ViewGroup) view.findViewById(R.id.container_item_my_level_next_level);
            // Tapping the next-level panel builds and shows a new LevelsDialog on each click,
            // using the panel's own context.
            nextContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    Context context = nextContainer.getContext();
                    (new LevelsDialog(context)).showDialog();
                }
            });
            TextView nextLevelTitle = (TextView) view.findViewById(R.id.tv_item_my_level_header_next_level_title);
            nextLevelTitle.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
            nextLevelTitle.setText(TranslationUtils.getTranslation(R.string.TR_NIVEL_SIGUIENTE));
            nextLevelName = (TextView) view.findViewById(R.id.tv_item_my_level_header_next_level);
            nextLevelName.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
            nextLevelImage = (ImageView) view.findViewById(R.id.img_item_my_level_header_next_level);
            // The next-level image starts as the question-mark icon with the UNKNOWN_LEVEL_LIST
            // key; binding repeats this call whenever a next level exists.
            ImageLoader2.loadImageWithPlaceholder("UNKNOWN_LEVEL_LIST", nextLevelImage, R.drawable.ic_interrogant);

            ViewGroup conditionsContainer = (ViewGroup) view.findViewById(R.id.container_item_my_level_conditions);
            conditionsData = (ViewGroup) view.findViewById(R.id.container_item_my_level_conditions_data);
            conditionsTitle = (TextView) view.findViewById(R.id.tv_item_my_level_conditions_title);
            conditionsTitle.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
            conditionsTitle.setText(TranslationUtils.getTranslation(R.string.TR_CONDICIONES));

            TextView answersTitle = (TextView) view.findViewById(R.id.tv_item_my_level_conditions_answers_title);
            answersTitle.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
            answersTitle.setText(TranslationUtils.getTranslation(R.string.TR_NUMERO_DE_RESPUESTAS));
            answersCount = (TextView) view.findViewById(R.id.tv_item_my_level_conditions_answers);
            answersCount.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
            TextView rateTitle = (TextView) view.findViewById(R.id.tv_item_my_level_conditions_rate_title);
            rateTitle.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
            rateTitle.setText(TranslationUtils.getTranslation(R.string.TR_RATIO_DE_ACIERTOS));
            rateValue = (TextView) view.findViewById(R.id.tv_item_my_level_conditions_rate);
            rateValue.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
            TextView ratePercentage = (TextView) view.findViewById(R.id.tv_item_my_level_conditions_rate_percentaje);
            ratePercentage.setTypeface(AppFonts.getInstance().condensedRegularTypeface);

            // Backgrounds take the primary, accent and secondary colours, while every label and
            // value uses the colour from getErrorColorValue.
            if (colors != null) {
                currentLevelContainer.setBackgroundColor(colors.getPrimaryColorValue());
                levelTitle.setTextColor(colors.getErrorColorValue());
                levelName.setTextColor(colors.getErrorColorValue());
                levelNumber.setTextColor(colors.getPrimaryColorValue());

                nextContainer.setBackground(DrawableUtils.buttonBackground(colors.getAccentColorValue(), 0, 0));
                nextLevelTitle.setTextColor(colors.getErrorColorValue());
                nextLevelName.setTextColor(colors.getErrorColorValue());

                conditionsContainer.setBackgroundColor(colors.getSecondaryColorValue());
                conditionsTitle.setTextColor(colors.getErrorColorValue());
                answersTitle.setTextColor(colors.getErrorColorValue());
                answersCount.setTextColor(colors.getErrorColorValue());
                rateTitle.setTextColor(colors.getErrorColorValue());
                rateValue.setTextColor(colors.getErrorColorValue());
                ratePercentage.setTextColor(colors.getErrorColorValue());
            }

            // Kept so onCreateViewHolder can change the height of the whole header.
            rootView = view;
        }
    }

    /**
     * Holds one category row plus two pressable backgrounds, one in the ok colour and one in
     * translucent white, built once per holder and reused on every bind.
     */
    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        public StateListDrawable okBackground;
        public StateListDrawable plainBackground;
        public ImageView categoryIcon;
        public TextView categoryName;
        public ViewGroup answersContainer;
        public TextView answersText;
        public TextView answersRequired;
        public ViewGroup rateContainer;
        public TextView rateText;
        public TextView rateRequired;
        public View rootView;

        public ItemViewHolder(View view) {
            super(view);

            // The casts require buttonBackground to return a StateListDrawable; any other drawable
            // type would throw ClassCastException here.
            this.okBackground = (StateListDrawable) DrawableUtils.buttonBackground(view.getContext().getResources().getColor(R.color.colorOk), 0, 300);
            this.plainBackground = (StateListDrawable) DrawableUtils.buttonBackground(view.getContext().getResources().getColor(R.color.colorTextWhiteTrans), 0, 300);

            categoryIcon = (ImageView) view.findViewById(R.id.img_item_my_level_category_icon);
            categoryName = (TextView) view.findViewById(R.id.tv_item_my_level_category_name);
            categoryName.setTypeface(AppFonts.getInstance().condensedRegularTypeface);

            answersContainer = (ViewGroup) view.findViewById(R.id.container_item_my_level_answers);
            answersText = (TextView) view.findViewById(R.id.tv_item_my_level_answers);
            answersText.setTypeface(AppFonts.getInstance().condensedBoldTypeface);
            answersRequired = (TextView) view.findViewById(R.id.tv_item_my_level_answers_required);
            answersRequired.setTypeface(AppFonts.getInstance().condensedRegularTypeface);

            rateContainer = (ViewGroup) view.findViewById(R.id.container_item_my_level_correct_rate);
            rateText = (TextView) view.findViewById(R.id.tv_item_my_level_correct_rate);
            rateText.setTypeface(AppFonts.getInstance().condensedBoldTypeface);
            rateRequired = (TextView) view.findViewById(R.id.tv_item_my_level_correct_rate_required);
            rateRequired.setTypeface(AppFonts.getInstance().condensedRegularTypeface);

            rootView = view;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the same type getItemViewType gave, so case 0 receives a HeaderViewHolder
        // and case 1 an ItemViewHolder, matching onCreateViewHolder.
        switch (getItemViewType(position)) {
            case 0:
                HeaderViewHolder hvh = (HeaderViewHolder) holder;
                if (currentLevel != null) {
                    hvh.levelProgress.setProgress((int) (progress * 100.0));
                    // The icon URL is normalised before loading, and the level colour fills the
                    // area behind the round image.
                    ImageLoader.with(context).load(StringUtils.normalize(currentLevel.icon)).centerCrop().into(hvh.levelImage);
                    hvh.levelImage.setBackgroundColor(currentLevel.color);
                    hvh.levelName.setText(currentLevel.name);
                    hvh.levelNumber.setText(String.valueOf(currentLevel.level));
                }
                if (nextLevel != null) {
                    hvh.nextLevelName.setText(StringUtils.normalize(nextLevel.name));
                    // The header shows the raw minimum numbers; the percent sign for the ratio
                    // comes from the separate label styled in the holder.
                    hvh.answersCount.setText(String.valueOf(nextLevel.minAnswer));
                    hvh.rateValue.setText(String.valueOf(nextLevel.minRatio));
                    // The next level's own icon is not loaded; the unknown-level image is shown,
                    // with the next level's colour as its button background.
                    ImageLoader2.loadImageWithPlaceholder("UNKNOWN_LEVEL_LIST", hvh.nextLevelImage, R.drawable.ic_interrogant);
                    hvh.nextLevelImage.setBackground(DrawableUtils.buttonBackground(nextLevel.color, 20, 300));
                    hvh.conditionsData.setVisibility(View.VISIBLE);
                    hvh.conditionsTitle.setVisibility(View.VISIBLE);
                } else {
                    // No next level: the user is already at the highest one
                    hvh.nextLevelName.setText(TranslationUtils.getTranslation(R.string.TR_ESTAS_EN_EL_NIVEL_MAS_ALTO));
                    hvh.nextLevelImage.setImageResource(R.drawable.ic_last_level);
                    // Hiding both condition views here is undone in the other branch, which
                    // matters because the header holder can be rebound after nextLevel changes.
                    hvh.conditionsTitle.setVisibility(View.GONE);
                    hvh.conditionsData.setVisibility(View.GONE);
                }
                break;
            case 1:
                // Position 1 maps to items index 0 because the header takes position 0.
                CategoryInfo category = (CategoryInfo) items.get(position - 1);
                ItemViewHolder vh = (ItemViewHolder) holder;
                if (category != null) {
                    ImageLoader.with(context).load(category.iconList).centerCrop().into(vh.categoryIcon);
                    vh.categoryName.setText(category.name);
                    vh.rootView.setBackgroundColor(category.color);
                    vh.answersText.setText(String.valueOf(category.totalAnswers));
                    vh.rateText.setText(String.valueOf(category.correctRatioProgress));
                }
                if (nextLevel != null && category != null) {
                    // Required values are shown as a suffix, so a minAnswer of 20 renders /20
                    // after the category's own count.
                    vh.answersRequired.setText(String.format("/%s", Integer.valueOf(nextLevel.minAnswer)));
                    vh.rateRequired.setText(String.format("/%s", Integer.valueOf(nextLevel.minRatio)));
                } else {
                    vh.answersRequired.setText("");
                    vh.rateRequired.setText("");
                }
                if (category != null && nextLevel != null) {
                    // A goal switches to the ok background once the category meets it: 15 answers
                    // against a minimum of 20 stay plain, while 20 or more turn ok; the ratio
                    // compares correctRatioProgress with minRatio the same way.
                    vh.answersContainer.setBackground(category.totalAnswers >= nextLevel.minAnswer ? vh.okBackground : vh.plainBackground);
                    vh.rateContainer.setBackground(category.correctRatioProgress >= nextLevel.minRatio ? vh.okBackground : vh.plainBackground);
                } else if (category != null) {
                    // With no next level every goal counts as met, so both blocks use the ok
                    // background.
                    vh.answersContainer.setBackground(vh.okBackground);
                    vh.rateContainer.setBackground(vh.okBackground);
                } else {
                    vh.answersContainer.setBackground(vh.plainBackground);
                    vh.rateContainer.setBackground(vh.plainBackground);
                }
                break;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        switch (viewType) {
            case 0:
                // Header height is 85% of the screen width
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                int screenWidth = size.x;
                // A 1080-pixel-wide screen gives (int) (1080 * 0.85) = 918 pixels of header
                // height.
                int newHeight = (int) (screenWidth * 0.85f);
                View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_level_header, parent, false);
                HeaderViewHolder headerHolder = new HeaderViewHolder(headerView);
                // Because inflate was given the parent without attaching, the root already carries
                // RecyclerView.LayoutParams, so only its height is replaced and the params are set
                // back.
                ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) headerHolder.rootView.getLayoutParams();
                layoutParams.height = newHeight;
                headerHolder.rootView.setLayoutParams(layoutParams);
                vh = headerHolder;
                break;
            // Any view type other than 0 gets a category row.
            default:
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_level, parent, false);
                vh = new ItemViewHolder(itemView);
                break;
        }
        return vh;
    }

    @Override
    public final int getItemCount() {
        // One extra row for the header, so an empty items list still shows the header.
        return items.size() + 1;
    }

    @Override
    public final int getItemViewType(int position) {
        // Only position 0 is a header; this must stay in step with the offset of one used when
        // binding categories.
        return position == 0 ? 0 : 1;
    }
}
