/*
 * Lists the matched fragments of one search-result document, each with a type icon, an optional
 * page or time mark and the fragment text with its hits tinted. The owning DocumentAdapter fills
 * items and sets document before notifying, and every tap is sent back to it through openAtPage. A
 * fragment's title holds its match kind, and its rank holds a page index or a time in seconds.
 */
package app.highlights;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import imageloader.ImageLoader;

import app.document.DocumentNavigator;
import app.model.ContentItem;
import app.model.CurrentColorRecord;
import app.model.UserInfo;
import app.ui.AppFonts;
import app.util2.StringUtils;

import content.ContentType;

import com.iseazy.esgapp.R;

import java.util.ArrayList;

public final class HighlightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Fragments to show; DocumentAdapter clears and refills this list on each bind.
     */
    public final ArrayList<UserInfo> items;
    public final Context context;
    /**
     * Set by DocumentAdapter before fragments are shown; binding reads its content type.
     */
    public ContentItem document;
    public final HighlightListener listener;
    public CurrentColorRecord settings;

    public HighlightAdapter(Context context, HighlightListener listener) {
        this.context = context;
        items = new ArrayList<>();
        this.listener = listener;
        settings = CurrentColorRecord.findCurrent();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final UserInfo highlight = items.get(position);
        HighlightHolder highlightHolder = (HighlightHolder) holder;
        final Integer pageNumberVal = highlight.rank;
        String documentCategory = highlight.title;

        // Hidden first because holders are reused; only page and offset matches show it again.
        highlightHolder.timeMark.setVisibility(View.GONE);

        int icon = -1;
        switch (documentCategory) {
            case "content_html":
                icon = R.drawable.ico_finder_text;
                break;

            case "content_speech_offsets":
            case "content_ocr_offsets":
                icon = R.drawable.ico_finder_video;
                // Offset matches in audio documents get the audio icon instead of the video one.
                if (document.getContentType() == ContentType.AUDIO) {
                    icon = R.drawable.ico_finder_audio;
                }
                break;

            case "content_by_pages":
                icon = R.drawable.ico_finder_text;
                break;

            case "content_ocr":
                icon = R.drawable.ico_finder_image;
                break;
        }
        ImageLoader.with(context).load(icon).into(highlightHolder.iconType);

        // Only page-based matches show a page number and open at a page.
        if (highlight.title.equals("content_by_pages") || highlight.title.equals("content_ocr")) {
            Integer pageNumber = pageNumberVal;
            // A rank of -1 or null shows no page mark. Galleries display pages counted from one,
            // so rank 4 shows 5, while the tap still opens with the raw rank.
            if (pageNumberVal != null && pageNumberVal != -1) {
                if (document.getContentType().equals(ContentType.GALLERY)) {
                    pageNumber = pageNumber + 1;
                }
                highlightHolder.timeMark.setVisibility(View.VISIBLE);
                highlightHolder.timeMark.setText(Integer.toString(pageNumber));
            }

            highlightHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Integer pageNumber = pageNumberVal;
                    if (pageNumber == null) {
                        // A missing rank opens at page 0.
                        pageNumber = 0;
                    }
                    ((DocumentAdapter) listener).openAtPage(document, pageNumber);
                }
            });

        } else if (highlight.title.equals("content_ocr_offsets") || highlight.title.equals("content_speech_offsets")) {
            if (pageNumberVal != null) {
                highlightHolder.timeMark.setVisibility(View.VISIBLE);
                // Seconds become milliseconds here, e.g. rank 75 gives 75000. A null rank leaves
                // the mark hidden.
                highlightHolder.timeMark.setText(DocumentNavigator.formatDuration(pageNumberVal * 1000));
            }

            highlightHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Playback starts three seconds before the hit and never below zero: rank 75
                    // opens at 72000 ms, and rank 2 opens at 0.
                    int seconds = pageNumberVal != null ? Math.max(0, pageNumberVal - 3) : 0;
                    ((DocumentAdapter) listener).openAtPage(document, seconds * 1000);
                }
            });

        } else {
            // Other match kinds open the document with position 0.
            highlightHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((DocumentAdapter) listener).openAtPage(document, 0);
                }
            });
        }

        if (!StringUtils.isEmpty(highlight.description)) {

            // Fragments can be cut mid-tag. A leading run without '<' that ends in '>' is dropped,
            // and so is a trailing unclosed tag. Em markers are protected while all other tags are
            // stripped, then turned into coloured font tags. For example, ss">foo <b>bar</b>
            // <em>x</em> <sp becomes foo bar <font color='...'>x</font>.
            String string = highlight.description
                    .replaceAll("\\s+"," ")
                    .replaceAll("^[^<]*>","")
                    .replaceAll("<[^>]*$","")
                    .replaceAll("<em>", "%em%")
                    .replaceAll("</em>", "%/em%")
                    .replaceAll("<.*?>","")
                    .replace("%em%", "<font color='" + settings.getColorHex() + "'>")
                    .replace("%/em%", "</font>")
                    .trim();

            highlightHolder.content.setText(Html.fromHtml(string));
            highlightHolder.content.setVisibility(View.VISIBLE);
        } else {
            // Empty descriptions hide the text view so no stale text remains.
            highlightHolder.content.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HighlightHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_es_result, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds one fragment row's views; the whole row is the tap target.
     */
    public final class HighlightHolder extends RecyclerView.ViewHolder {
        public TextView timeMark;
        public TextView content;
        public ImageView iconType;
        public View root;

        public HighlightHolder(View itemView) {
            super(itemView);
            root = itemView;

            timeMark = (TextView) itemView.findViewById(R.id.time_mark);
            iconType = (ImageView) itemView.findViewById(R.id.icon_type);
            timeMark.setTypeface(AppFonts.getInstance().mediumTypeface);

            content = (TextView) itemView.findViewById(R.id.content);
            content.setTypeface(AppFonts.getInstance().italicTypeface);
        }
    }
}
