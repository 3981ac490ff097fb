/*
 * Binds one content item to a recycled list row, showing its name, type icon, thumbnail, badges
 * and lock state, and for learning paths a progress bar and a grade badge. The constructor looks
 * up the views once, sets fonts and the theme tint, and sends row clicks to the adapter. bind
 * fills the fixed parts and stores the item and compact flag in fields. bindStatus then reads
 * those fields to set the status text, icon, progress and grade, so it must run after bind. Most
 * badges depend on the current user session's progress, favourites and likes settings.
 */
package app.ui.list;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.iseazy.esgapp.R;

import app.model.ContentItem;
import app.model.Course;
import app.model.CurrentColorRecord;
import app.model.UserSession;

import app.loading.SmartListAdapter;
import content.ContentType;
import app.util2.StringUtils;
import app.docs.download.DocumentationManager;
import app.docs.download.FileUtils;
import app.ui.AppFonts;
import app.ui.DrawableUtils;
import app.ui.TranslationUtils;
import addquestion.BaseTranslatedActivity;
import app.util.PointsFormatter;
import app.util3.ColorUtils;
import imageloader.ImageLoader;
import imageloader.ImageRequest;
import imageloader.PlaceholderImageRequest;

import java.io.File;

/**
 * Subclasses supply the row layout; any view that layout lacks stays null and is skipped wherever
 * this class null-checks it.
 */
public abstract class DocumentViewHolder extends RecyclerView.ViewHolder {
    public Context context;
    public TextView nameText,durationText,grade,gradeText,progressText;
    public View progressLoading;
    public ImageView iconType;
    public View documentItem;
    public ImageView progressIcon,newIcon,favIcon,likeIcon,thumbnail,lockIcon;
    public View container,lockView;
    public ProgressBar progressBar;
    public CardView card;
    public View gradeContainer,lineDown;
    public boolean compact;
    public ContentItem document;

    /**
     * The name, row, favourite, lock and lock overlay views are used without null checks, so every
     * layout given here must contain them.
     */
    public DocumentViewHolder(Context context, DocumentCallbacks callbacks, View view) {
        super(view);
        this.context = context;

        nameText = view.findViewById(R.id.tv_item_document_name);
        progressLoading = view.findViewById(R.id.view_progress_bar_loading);
        nameText.setTextColor(Color.BLACK);
        iconType = view.findViewById(R.id.img_item_document_icon_type);
        documentItem = view.findViewById(R.id.item_document);
        progressIcon = view.findViewById(R.id.iv_progress);
        progressText = view.findViewById(R.id.tv_content_progress_text);
        durationText = view.findViewById(R.id.tv_item_document_duration);
        newIcon = view.findViewById(R.id.img_item_document_new_icon);
        favIcon = view.findViewById(R.id.img_item_document_fav_icon);

        // The favourite icon is tinted once, with the colour current when the holder is built;
        // SRC_IN keeps the icon's shape and replaces its colour.
        int color = CurrentColorRecord.findCurrent().getColorValue();
        favIcon.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        likeIcon = view.findViewById(R.id.img_item_document_like_icon);
        ImageView downloadIcon = view.findViewById(R.id.img_item_document_downloaded);
        thumbnail = view.findViewById(R.id.img_item_document_image);
        lockIcon = view.findViewById(R.id.iv_lock);
        container = view.findViewById(R.id.container_document);
        lockView = view.findViewById(R.id.view_lock);
        progressBar = view.findViewById(R.id.determinateBar);
        gradeText = view.findViewById(R.id.tv_grade_text);
        card = view.findViewById(R.id.cv);
        grade = view.findViewById(R.id.tv_grade);
        gradeContainer = view.findViewById(R.id.container_grade);
        lineDown = view.findViewById(R.id.view_line_down);

        nameText.setTypeface(AppFonts.getInstance().boldTypeface);
        if (durationText != null)
            durationText.setTypeface(AppFonts.getInstance().mediumTypeface);
        if (gradeText != null)
            gradeText.setTypeface(AppFonts.getInstance().mediumTypeface);
        if (grade != null)
            grade.setTypeface(AppFonts.getInstance().boldTypeface);
        if (progressText != null)
            progressText.setTypeface(AppFonts.getInstance().mediumTypeface);
        // Callbacks are expected to be the list adapter
        documentItem.setOnClickListener(v -> {
            // Any DocumentCallbacks that is not a SmartListAdapter makes the click throw
            // ClassCastException; a null callbacks makes the click do nothing.
            if (callbacks != null) {
                // The adapter's listener is cleared before the item opens, and the item opens with
                // index 0, time 0 and no file key.
                if (((SmartListAdapter) callbacks).listener != null)
                    ((SmartListAdapter) callbacks).listener.onClear();
                ((SmartListAdapter) callbacks).openItem(document,0,0,null);
            }
        });
    }

    /** Binds a row in its full, not compact, form. */
    public final void bind(ContentItem doc) {
        // Shorthand for bind(doc, false), so favourite and like badges may show.
        bind(doc, false);
    }

    /**
     * Stores doc and compact in fields; clicks and bindStatus later read them, so they always act
     * on the item bound last.
     */
    public final void bind(ContentItem doc, boolean compact) {
        this.compact = compact;
        document = doc;
        nameText.setText(doc.getName());

        // An image URL wins; with none, URL-type content gets the external-app drawable; otherwise
        // the icon is left as it was.
        if (iconType != null && !StringUtils.isBlank(doc.getImageUrl()))
            ImageLoader.with(context).load(doc.getImageUrl()).into(iconType);
        else if(iconType!= null && doc.getContentType().equals(ContentType.URL))
            ImageLoader.with(context).load(R.drawable.ico_content_app_external).into(iconType);

        String dur = doc.getFormattedDate();

        if (durationText != null) {
            // The date shows only when all four hold: the item is not a gallery, a session exists,
            // progress is on, and the formatted date is not empty.
            if (!doc.getContentType().equals(ContentType.GALLERY) && UserSession.getCurrent() != null && UserSession.getCurrent().isProgressEnabled() && !StringUtils.isEmpty(dur)) {
                durationText.setText(dur);
                durationText.setVisibility(View.VISIBLE);
            } else
                durationText.setVisibility(View.GONE);
        }
        if (newIcon != null && doc.isNew()) {
            newIcon.setVisibility(View.VISIBLE);
        } else if (newIcon != null) {
            newIcon.setVisibility(View.GONE);
        }

        // Compact rows never show the favourite badge, whatever the session or item says; the like
        // badge below follows the same rule.
        if (!this.compact && favIcon != null && UserSession.getCurrent().isFavoritesEnabled() && doc.isFavorite()) {
            favIcon.setVisibility(View.VISIBLE);
        } else if (favIcon != null) {
            favIcon.setVisibility(View.GONE);
        }

        if (!this.compact && likeIcon != null && UserSession.getCurrent().isLikesEnabled() && doc.isLiked()) {
            likeIcon.setVisibility(View.VISIBLE);
        } else if (likeIcon != null) {
            likeIcon.setVisibility(View.GONE);
        }
        // A downloaded file is loaded from the app's images directory by the last segment of its
        // URL. Otherwise the encoded remote URL is loaded, with the upload icon as both
        // placeholder and error image.
        if (DocumentationManager.isFileDownloaded(doc.getUrl())) {

            File file = new File("file:///" + ((WikiQuizApplication) BaseTranslatedActivity.instance).getImagesDirectory() + File.separator
                    + FileUtils.lastPathSegment(doc.getUrl()));
            ImageRequest req = ImageLoader.with(context).load(file.getPath()).build();
            req.prepare();
            req.into(thumbnail);
        } else {
            PlaceholderImageRequest request = ImageLoader.with(context).load(StringUtils.encode(doc.getUrl())).build();
            request.placeholderRes = R.drawable.generic_icon_upload;
            request.errorRes = R.drawable.generic_icon_upload;
            request.prepare();
            request.into(thumbnail);
        }
        if (progressBar != null) {
            progressBar.setProgressDrawable(DrawableUtils.createProgressDrawable(90,
                    context.getResources().getColor(R.color.colorTextGrayLight),
                    context.getResources().getColor(R.color.colorOk),
                    Color.WHITE));
            // A maximum of 100 lets bindStatus pass a percentage straight in.
            progressBar.setMax(100);
        }

        // Blocked rows show the lock icon and overlay and dim the container to 60% opacity; the
        // else branch resets both, because the holder may carry a previous item's state.
        if (doc.isBlocked) {
            lockIcon.setVisibility(View.VISIBLE);
            lockView.setVisibility(View.VISIBLE);
            if (container != null)
                container.setAlpha(0.6f);
        } else {
            lockIcon.setVisibility(View.GONE);
            lockView.setVisibility(View.GONE);
            if (container != null)
                container.setAlpha(1);
        }

    }
    /**
     * True only for items with path data that has a test task; bindStatus uses this to decide
     * whether the grade badge replaces the status text.
     */
    public final boolean hasProgress(ContentItem element) {
        return ((element.pathData != null && element.pathData.hasTestTask()));
    }
    /**
     * Path items without path data are skipped entirely, so their status views keep whatever they
     * showed before.
     */
    public void bindStatus(ContentItem item) {
        if (!item.getContentType().equals(ContentType.PATH) || item.pathData != null) {
            if (progressText != null) {
                // With progress on, the text shows in two cases: a compact row that is not a path
                // with a test, or a path whose access is blocked and that has no test. For
                // example, a compact plain document shows it; a non-compact path that is not
                // blocked hides it.
                progressText.setVisibility((UserSession.getCurrent().isProgressEnabled() && ((compact && (!isPath(item) || !hasProgress(item)))
                        || (isPath(item) && item.isAccessBlocked() && !hasProgress(item)) ) )
                        ? View.VISIBLE : View.GONE);
            }
            final Course courseData = item.pathData;
            // Access-blocked items show as completed. Paths get white text on the completed
            // background; other items get the ok colour and no background.
            if (item.isAccessBlocked()) {
                progressIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_status_content_completed_32));
                if (progressText != null) {
                    progressText.setText(TranslationUtils.getTranslation(R.string.TR_COMPLETADO));
                    progressText.setTextColor(item.getContentType().equals(ContentType.PATH) ? Color.WHITE : context.getResources().getColor(R.color.colorOk));
                    progressText.setBackground(item.getContentType().equals(ContentType.PATH) ? context.getResources().getDrawable(R.drawable.bg_smart_lists_icons_complete) : null);
                }
            } else if (item.isInProgress()) {
                progressIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_status_content_in_process_32));
                if (progressText != null) {
                    progressText.setTextColor(item.getContentType().equals(ContentType.PATH) ? context.getResources().getColor(R.color.colorAnotherGray) : context.getResources().getColor(R.color.colorSEM));
                    progressText.setText(TranslationUtils.getTranslation(R.string.TR_EN_PROCESO));
                    progressText.setBackground(null);
                }
            } else {
                progressIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_status_content_not_attempted_32));
                if (progressText != null) {
                    progressText.setText(TranslationUtils.getTranslation(R.string.TR_SIN_INICIAR));
                    ColorUtils.applyTextColor(context, R.color.colorAnotherGray, progressText);
                    progressText.setBackground(null);
                }
            }
            // The status icon follows `document`, the item stored by bind, not the argument; paths
            // never show it.
            progressIcon.setVisibility(UserSession.getCurrent().isProgressEnabled() && !isPath(document) ? View.VISIBLE : View.GONE);

            //PATH PROGRESS
            if (courseData != null && progressBar != null && UserSession.getCurrent().isProgressEnabled() && isPath(document) && !document.isAccessBlocked()) {
                // The percentage uses integer division: 3 done of 8 documents gives 300 / 8 = 37.
                // Zero documents gives 0 and avoids dividing by zero.
                progressBar.setProgress(courseData.countDocuments() == 0 ? 0 : ((courseData.countDone() * 100 / courseData.countDocuments())));
                progressLoading.setVisibility(View.VISIBLE);
            } else if (progressBar != null)
                progressLoading.setVisibility(View.GONE);
            // The grade badge replaces the status for paths with a test task, but only in compact
            // rows or when access is blocked.
            if (courseData != null && UserSession.getCurrent().isProgressEnabled() && isPath(document) && hasProgress(document) && (compact || document.isAccessBlocked())) {
                if (gradeText != null) {
                    // The same threshold-against-progress comparison chooses both the label and
                    // the background, so the two always match.
                    gradeText.setText(String.format("%s", TranslationUtils.getTranslation(courseData.getTestThreshold() >= courseData.getTestProgress() ? R.string.TR_SUPERADO : R.string.TR_NO_SUPER)));
                    gradeContainer.setBackground(courseData.getTestThreshold() >= courseData.getTestProgress() ? context.getResources().getDrawable(R.drawable.bg_smart_lists_icons_complete) : context.getResources().getDrawable(R.drawable.bg_smart_lists_icons_grade));
                    this.grade.setText(String.format("%s", PointsFormatter.format(context, courseData.getTestThreshold())));
                    gradeContainer.setVisibility(View.VISIBLE);
                    // The early return keeps the badge visible; every other path through the
                    // method hides it below.
                    return;
                }
            }
            // The grade container is changed only when the grade text view exists.
            if (gradeText != null)
                gradeContainer.setVisibility(View.GONE);
        }
    }
    /**
     * Compares with equals, so an item whose content type is null throws NullPointerException
     * here.
     */
    public final boolean isPath(ContentItem item) {
        return item.getContentType().equals(ContentType.PATH);
    }
    /**
     * openItem receives the item to open, an index, an optional play time and an optional file
     * key; the row click above passes 0, 0 and null.
     */
    public interface DocumentCallbacks {
        void openItem(ContentItem item, int indexInResponse, Integer timeToPlay, String fileKey);
    }
}
