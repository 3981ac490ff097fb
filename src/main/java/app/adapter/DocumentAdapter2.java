/*
 * Binds the rows of a document list for an abstract subclass of DocumentAdapter, choosing the work
 * by view type. Rows that reach the default branch are bound as a base card first: title, icon and
 * date. Their margin guidelines are then tightened where spaced card types (9, 10, 11) sit next to
 * each other. Type-13 rows also get a tap handler, a status icon and a thumbnail. The thumbnail
 * comes from the images directory when the file is downloaded, or from its URL otherwise, followed
 * by the highlight colour and the new badge. The public listener, colour and footer fields are
 * read at bind time, so callers set them before the list binds.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.iseazy.esgapp.R;

import app.contracts.ClickListener;
import app.contracts.ContentListener;
import app.contracts.FullListener;
import app.docs.download.DocumentationManager;
import app.docs.download.FileUtils;
import app.model.ContentItem;
import app.model.GameSection;
import app.model.GameSettings;
import app.model.QuizSession;
import app.model.UserSession;
import app.ui.AppFonts;
import app.util.AppLogger;
import app.util2.StringUtils;

import app.holder.ApplicationHolder;

import app.util3.ColorUtils;

import content.ContentType;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.io.File;

/**
 * Adds listener, colour and footer options to DocumentAdapter's binding; callers assign them
 * directly on the public fields.
 */
public abstract class DocumentAdapter2 extends DocumentAdapter {
    /**
     * Told on a document row tap only when contentListener is null.
     */
    public ClickListener clickListener;
    /** Told before clickListener when a document row is tapped. */
    public ContentListener contentListener;
    /** Colour of the row's bottom line and fab space, such as "#FF8800"; null keeps the layout's. */
    public String highlightColor;
    /**
     * Read only for the last type-13 row: true keeps its fab space hidden. The constructor passes
     * its argument to the superclass only, so this field stays false until a caller assigns it.
     */
    public boolean hideFooter;

    public DocumentAdapter2(Context context, FullListener listener, boolean hideFooter) {
        super(context, listener, hideFooter);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Every position's item is cast to ContentItem, so the list must hold only ContentItem
        // objects at the positions that get bound.
        ContentItem content = (ContentItem) items.get(position);
        int type = getItemViewType(position);
        // Los tipos 0, 14, 15 y 16 no se enlazan en este adaptador
        if (type == 0) {
            HeaderHolder headerHolder = (HeaderHolder) viewHolder;
            String headline = content.headlineText;
            throw null;
        }
        switch (type) {
            case 14: {
                FooterHolder footerHolder = (FooterHolder) viewHolder;
                String footerHeight = content.carouselHeight;
                throw null;
            }
            case 15:
            case 16: {
                HeaderHolderMaxProgress headerHolder = (HeaderHolderMaxProgress) viewHolder;
                Math.max(content.getProgressAt(0), content.getProgressAt(1));
                throw null;
            }
            default: {
                // Any type not matched above, including 9, 10, 11 and 13, is bound here as a base
                // card first; the per-type blocks below then cast the same holder to their own
                // holder class.
                DocumentAdapter.DocumentHolder holder = (DocumentAdapter.DocumentHolder) viewHolder;
                // An item whose id is -1 has its container hidden and nothing else bound, though
                // the margin steps below still run for it.
                if (content.getId() != -1) {
                    holder.container.setVisibility(View.VISIBLE);
                    holder.nameText.setText(content.getTitle());
                    // A non-empty icon URL wins; URL-type content without one gets the
                    // external-app drawable, and for any other type the icon view is not touched
                    // here.
                    if (!StringUtils.isEmpty(content.getIconUrl()))
                        Glide.with(context).load(content.getIconUrl()).into(holder.typeIcon);
                    else if (content.getContentType().equals(ContentType.URL))
                        Glide.with(context).load(R.drawable.ico_content_app_external).into(holder.typeIcon);
                    String date = content.getFormattedDate();
                    // durationText may be missing from a row's layout, so the date is only bound
                    // when the view was found.
                    if (holder.durationText != null) {
                        // The date shows only for non-gallery content, when the current
                        // world shows completion (isSynced), and for a non-blank date.
                        if (!content.getContentType().equals(ContentType.GALLERY) && UserSession.getCurrent() != null &&
                                UserSession.getCurrent().isSynced() && !StringUtils.isBlank(date)) {
                            holder.durationText.setText(date);
                            holder.durationText.setTypeface(AppFonts.getInstance().mediumTypeface);
                            holder.durationText.setVisibility(View.VISIBLE);
                        } else {
                            holder.durationText.setVisibility(View.GONE);
                        }
                    }
                } else {
                    holder.container.setVisibility(View.GONE);
                }
                // Ajustamos los márgenes entre elementos espaciados consecutivos
                if (isSpacedType(getItemViewType(position))) {
                    // Halving the top guideline's percent moves it toward the top edge, so two
                    // adjacent spaced cards do not both add a full gap; for example 0.1 becomes
                    // 0.05.
                    if (position > 0 && isSpacedType(getItemViewType(position - 1))) {
                        Guideline g = holder.container.findViewById(R.id.g_margin_top);
                        ConstraintLayout.LayoutParams p = (ConstraintLayout.LayoutParams) g.getLayoutParams();
                        p.guidePercent /= 2;
                        g.setLayoutParams(p);
                        // Test content also lifts its top-mark guideline, dividing by 2.1 so that
                        // 0.21 becomes 0.1.
                        if (content.getContentType().equals(ContentType.TEST)) {
                            g = holder.container.findViewById(R.id.g_top_mark);
                            p = (ConstraintLayout.LayoutParams) g.getLayoutParams();
                            p.guidePercent /= 2.1f;
                            g.setLayoutParams(p);
                        }
                    }
                    // The bottom guideline moves halfway toward 1, the bottom edge: 0.9 becomes
                    // 0.95, which halves the gap below when the next row is also spaced.
                    if (position < items.size() - 1 && isSpacedType(getItemViewType(position + 1))) {
                        Guideline g = holder.container.findViewById(R.id.g_margin_bottom);
                        ConstraintLayout.LayoutParams p = (ConstraintLayout.LayoutParams) g.getLayoutParams();
                        p.guidePercent = (p.guidePercent + 1) / 2;
                        g.setLayoutParams(p);
                    }
                }
                if (getItemViewType(position) == 10) {
                    GameHolder gameHolder = (GameHolder) viewHolder;
                    GameSettings gameSettings = (GameSettings) content.getOwnGames().get(0);
                    throw null;
                }
                if (getItemViewType(position) == 11) {
                    PollHolder pollHolder = (PollHolder) viewHolder;
                    QuizSession quizSession = (QuizSession) content.getQuizSessions().get(0);
                    throw null;
                }
                if (getItemViewType(position) == 9) {
                    ContentHolder contentHolder = (ContentHolder) viewHolder;
                    GameSection section = (GameSection) content.getGameSections().get(0);
                    if (UserSession.getCurrent().getGamesEnabled()) {
                        content.getEnabled().booleanValue();
                    }
                    throw null;
                }
                if (getItemViewType(position) == 13) {
                    // Type-13 rows use this class's DocumentHolder, which adds the click area,
                    // thumbnail, line, fab space and new badge to the base card.
                    DocumentHolder documentHolder = (DocumentHolder) viewHolder;
                    final ContentItem item = (ContentItem) items.get(position);
                    // Items with id -1 get no tap handler.
                    if (item.getId() != -1) {
                        documentHolder.clickArea.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                // Only one listener is told, contentListener taking precedence;
                                // the item is opened in every case, even when neither listener is
                                // set.
                                if (DocumentAdapter2.this.contentListener != null) {
                                    contentListener.onClear();
                                } else if (DocumentAdapter2.this.clickListener != null) {
                                    clickListener.onClick();
                                }
                                DocumentAdapter2.this.openItem(item, 0, 0, null);
                            }
                        });
                    }
                    this.updateStatusIcon(documentHolder, item);

                    // A downloaded file is loaded from the app's images directory under the name
                    // FileUtils.lastPathSegment gives for its file key, with a transparent
                    // placeholder while it loads.
                    if (DocumentationManager.isFileDownloaded(item.getFileKey())) {
                        StringBuilder stringBuilder = new StringBuilder("file:///");
                        stringBuilder.append(((WikiQuizApplication) ApplicationHolder.application).getImagesDirectory()).append(File.separator)
                                .append(FileUtils.lastPathSegment(item.getFileKey()));
                        File file = new File(stringBuilder.toString());
                        Glide.with(this.context).load(file.getPath()).centerCrop()
                                .placeholder(R.drawable.ic_trans).transition(DrawableTransitionOptions.withCrossFade()).into(documentHolder.thumbnail);
                    } else {
                        // Not yet downloaded: the thumbnail is loaded from the URL built from the
                        // file key, with the upload icon as placeholder.
                        Glide.with(this.context).load(StringUtils.toUrl(item.getFileKey())).centerCrop()
                                .placeholder(R.drawable.generic_icon_upload).transition(DrawableTransitionOptions.withCrossFade()).into(documentHolder.thumbnail);
                    }
                    if (this.highlightColor != null) {
                        documentHolder.bottomLine.setBackgroundColor(ColorUtils.parseColor(this.highlightColor));
                        // fabSpace may be absent from the layout, so it is null-checked before use.
                        if (documentHolder.fabSpace != null) {
                            documentHolder.fabSpace.setBackgroundColor(ColorUtils.parseColor(this.highlightColor));
                        }
                    }
                    if (item.isNew()) {
                        documentHolder.newIcon.setVisibility(View.VISIBLE);
                    } else {
                        documentHolder.newIcon.setVisibility(View.GONE);
                    }
                    if (position == getItemCount() - 1) {
                        AppLogger.log("");
                    }

                    // The fab space shows only under the last row and only when hideFooter is
                    // false; with 5 items, position 4 shows it and positions 0 to 3 hide it.
                    if (documentHolder.fabSpace != null)
                        documentHolder.fabSpace.setVisibility(position != getItemCount() - 1 || this.hideFooter ? View.GONE : View.VISIBLE);
                }
                return;
            }
        }
    }


    /** Content, game and exam rows are spaced cards; consecutive ones share their margins. */
    public final boolean isSpacedType(int viewType) {
        return viewType == 9 || viewType == 10 || viewType == 11;
    }

    /**
     * Adds the views that type-13 binding uses; the lookups run once per inflated view and the
     * references are reused on every rebind.
     */
    public class DocumentHolder extends DocumentAdapter.DocumentHolder {

        public View clickArea, bottomLine, fabSpace;
        public ImageView thumbnail;
        public ImageView newIcon;

        public DocumentHolder(View v) {
            super(v);
            thumbnail = v.findViewById(R.id.img_item_document_image);
            ImageView favIcon = v.findViewById(R.id.img_item_document_fav_icon);
            clickArea = v.findViewById(R.id.item_document);
            newIcon = v.findViewById(R.id.img_item_document_new_icon);
            bottomLine = v.findViewById(R.id.view_line_down);
            fabSpace = v.findViewById(R.id.fab_button_space);
        }

    }
}
