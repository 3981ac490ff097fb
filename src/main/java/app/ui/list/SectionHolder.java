/*
 * Header row for a list section. The constructor caches views, builds the progress drawable, and
 * sets the fonts and the view-all label. bind reads the section's fieldValues through the column
 * keys of section.table. Only holders that are not collapsible, and whose section has a header,
 * are shown; all others become GONE with zero height. For sections with the hidden flag, a tap
 * flips collapsed on each adapter item belonging to the section and refreshes the adapter.
 */
package app.ui.list;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import imageloader.ImageLoader;
import app.loading.SmartListAdapter;
import app.model.ContentItem;
import app.model.ItemSection;
import app.model.SectionInfo;
import app.ui.AppFonts;
import app.ui.DrawableUtils;
import app.ui.TranslationUtils;
import app.util.KeyboardUtils;
import app.util2.StringUtils;
import com.iseazy.esgapp.R;
import content.ContentType;

import java.util.ArrayList;

public final class SectionHolder extends RecyclerView.ViewHolder {
    public ImageView sectionIcon;
    public ImageView sectionFigure;
    public TextView sectionName;
    public TextView viewAllText;
    public TextView countText;
    public View progressBarLoading;
    public ImageView completenessIcon;
    public ProgressBar progressBar;
    public ImageView dropdownArrow;
    public ImageView viewAllArrow;
    /**
     * Fixed per holder; when true, bind hides the row for every section.
     */
    public boolean collapsible;

    public SectionHolder(Context context, View itemView, boolean collapsible) {
        super(itemView);
        this.collapsible = collapsible;

        sectionIcon = itemView.findViewById(R.id.img_section_icon);
        sectionFigure = itemView.findViewById(R.id.img_section_figure);
        sectionName = itemView.findViewById(R.id.tv_section_name);
        viewAllText = itemView.findViewById(R.id.tv_view_all);
        countText = itemView.findViewById(R.id.tv_number);
        progressBarLoading = itemView.findViewById(R.id.view_progress_bar_loading);
        completenessIcon = itemView.findViewById(R.id.iv_completeness);
        progressBar = itemView.findViewById(R.id.determinateBar);
        itemView.findViewById(R.id.divider1);
        itemView.findViewById(R.id.divider2);

        int lineColor = context.getResources().getColor(R.color.colorTextGrayLight);
        int ovalColor = context.getResources().getColor(R.color.colorOk);
        progressBar.setProgressDrawable(DrawableUtils.createProgressDrawable(90, lineColor, ovalColor, -1));

        dropdownArrow = itemView.findViewById(R.id.iv_arrow_dropdown);
        // SRC_IN keeps only the drawable's alpha, so the dropdown arrow draws in opaque black
        // whatever its own colors.
        dropdownArrow.setColorFilter(new PorterDuffColorFilter(0xFF000000, PorterDuff.Mode.SRC_IN));
        viewAllArrow = itemView.findViewById(R.id.iv_arrow_view_all);

        sectionName.setTypeface(AppFonts.getInstance().boldTypeface);
        viewAllText.setTypeface(AppFonts.getInstance().boldTypeface);

        viewAllText.setText(TranslationUtils.getTranslation(R.string.TR_VER_TODO));
    }

    public void bind(Context context, ItemSection section, DocumentViewHolder.DocumentCallbacks listener) {
        // The params are read first and written back once at the end, so both branches can adjust
        // the height before a single setLayoutParams call.
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        if (!collapsible && section.hasHeader) {
            // getArchivedFlag returns a Boolean, so null is checked before unboxing; view-all
            // shows only for an explicit true.
            viewAllText.setVisibility(section.getArchivedFlag() != null && section.getArchivedFlag() ? View.VISIBLE : View.GONE);
            // All three indicators start hidden. At most one is then shown, by priority: icon URL,
            // then bullet color, then completion status.
            sectionIcon.setVisibility(View.GONE);
            sectionFigure.setVisibility(View.GONE);
            completenessIcon.setVisibility(View.GONE);
            if (!StringUtils.isBlank((String)section.fieldValues.get(section.table.iconColumn))) {
                ImageLoader.with(context).load((String)section.fieldValues.get(section.table.iconColumn)).centerCrop().into(sectionIcon);
                sectionIcon.setVisibility(View.VISIBLE);
            } else if (!StringUtils.isBlank((String)section.fieldValues.get(section.table.bulletColorColumn))) {
                // The stored bullet color lacks the leading '#', which is prepended before
                // parsing; for example, "1A2B3C" is parsed as "#1A2B3C".
                sectionFigure.setColorFilter(new PorterDuffColorFilter(KeyboardUtils.parseColor("#"+(String)section.fieldValues.get(section.table.bulletColorColumn)), PorterDuff.Mode.SRC_IN));
                sectionFigure.setVisibility(View.VISIBLE);
            } else if ((Boolean)section.fieldValues.get(section.table.hasCompletionColumn)) {
                // Completed when countSelected covers every document. Otherwise, any document with
                // isReadyToView gives in process, and none gives not attempted. For example, 4
                // documents, 1 selected and 2 ready gives in process.
                if (section.countSelected() >= section.getDocuments().size()) {
                    completenessIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_status_content_completed_32));
                } else {
                    int touched = 0;
                    for (ContentItem doc: section.getDocuments()) {
                        touched += (doc.isReadyToView() ? 1 : 0);
                    }
                    if (touched >= 1) {
                        completenessIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_status_content_in_process_32));
                    } else {
                        completenessIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_status_content_not_attempted_32));
                    }
                }
                completenessIcon.setVisibility(View.VISIBLE);
            }

            sectionName.setText((String)section.fieldValues.get(section.table.titleColumn));
            // The title text is set even when blank, but the view is then hidden.
            sectionName.setVisibility(StringUtils.isBlank((String)section.fieldValues.get(section.table.titleColumn)) ? View.GONE : View.VISIBLE);

            // Shows the total number of documents, for example "(12)"; the counter column only
            // decides its visibility.
            countText.setText(String.format("(%s)", section.getDocuments().size()));
            countText.setVisibility((Boolean)section.fieldValues.get(section.table.hasContentsCounterColumn) ? View.VISIBLE : View.GONE);
            progressBarLoading.setVisibility((Boolean)section.fieldValues.get(section.table.hasProgressBarColumn) ? View.VISIBLE : View.GONE);
            dropdownArrow.setVisibility(section.getHiddenFlag() ? View.VISIBLE : View.GONE);
            // As with the check above, null counts as hidden.
            viewAllArrow.setVisibility(section.getArchivedFlag() != null && section.getArchivedFlag() ? View.VISIBLE : View.GONE);

            progressBar.setMax(100);
            // For example, 3 of 4 selected gives 75. With no documents, the float division 0/0 is
            // NaN, and the int cast yields 0.
            progressBar.setProgress((int)(100.0f * (((float)section.countSelected()) / section.getDocuments().size())));

            // The listener is set or cleared on every bind, because a recycled holder may
            // previously have shown a section with a different flag.
            if (section.getHiddenFlag()) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The section id is matched against each item's parent section key.
                        String key = section.getSectionId();
                        SmartListAdapter adapter = (SmartListAdapter)listener;
                        // Toggle the collapsed state of every non-section item belonging to this section
                        for (ContentItem item : (ArrayList<ContentItem>)adapter.items) {
                            if (!item.getContentType().equals(ContentType.SECTION)) {
                                SectionInfo parent = item.parentSection;
                                if (parent != null && parent.getKey() != null && item.parentSection.getKey().equals(key)) {
                                    // XOR with true flips the flag, so a second tap restores the
                                    // previous state.
                                    item.collapsed ^= true;
                                }
                            }
                        }
                        // The whole list is refreshed, because the toggled items may sit anywhere
                        // in adapter.items.
                        adapter.notifyDataSetChanged();
                    }
                });
            } else {
                itemView.setOnClickListener(null);
            }
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            itemView.setVisibility(View.VISIBLE);
        } else {
            itemView.setVisibility(View.GONE);
            // GONE alone may still leave the params' height, so the height is also set to 0 to
            // keep the hidden header from taking space.
            layoutParams.height = 0;
        }
        itemView.setLayoutParams(layoutParams);
    }
}
