/*
 * Binds Folder tiles as square cells half the screen wide. The text and icon tint come from the
 * first style of parentFolderRef. The first style of styleSource, used as the leaf style, decides
 * icon layout, count visibility, lines, the info button and the tile tint. Icons and backgrounds
 * load from a downloaded local copy through getImagePath when one exists, otherwise from their
 * URL. Taps go through FolderClickListener, the info button opens InfoClickListener's dialog, and
 * EllipsizeRunnable shortens long names after layout.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.contracts.ContentListener;
import app.docs.download.DocumentationManager;
import app.docs.download.FileUtils;
import app.model.Folder;
import app.model.TileStyle;
import app.ui.AppFonts;
import app.ui.DrawableUtils;
import app.ui.ScreenUtils;
import app.util2.StringUtils;
import com.bumptech.glide.Glide;
import addquestion.BaseTranslatedActivity;
import app.socket.SocketHelper;
import com.zenmeren.commons.widget.CircularImageView;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.iseazy.esgapp.R;
import app.util.DimensionUtils;

import java.io.File;
import java.util.ArrayList;

public final class FolderAdapter extends RecyclerView.Adapter {
    /**
     * Colour FolderClickListener reports for parent-coloured tiles; this class never writes it, so
     * it is 0 unless assigned from outside.
     */
    public int fallbackColor;
    public Context context;
    public ContentListener listener;
    public ArrayList folders;
    /**
     * Its first style sets the tint colour used for text, icons and lines.
     */
    public final Folder parentFolderRef;
    /**
     * Used as both width and height in onCreateViewHolder, so tiles are square.
     */
    public int itemWidth;
    /**
     * May be null; its first style becomes the leaf style, and its getDomId value tints
     * parent-coloured tiles.
     */
    public Folder styleSource;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holderRaw, final int position) {
        FolderViewHolder viewHolder = (FolderViewHolder)holderRaw;
        // Only folders with a parent are bound; for a folder without one the holder is left as it
        // was.
        final Folder folder = (Folder)this.folders.get(position);
        if(folder.getParent() != null) {
            // Requires parentFolderRef to have at least one style, or get(0) throws.
            TileStyle parentStyle = (TileStyle)this.parentFolderRef.getStyles().get(0);
            int tintColor;
            // Text and icons take the parent's background colour only when the parent style has a
            // non-empty background image, otherwise white.
            if (parentStyle != null && parentStyle.getBackgroundImage() != null && !parentStyle.getBackgroundImage().equals("")) {
                tintColor = parentStyle.getBackgroundColor();
            } else {
                tintColor = Color.WHITE;
            }
            TileStyle leafStyle = null;
            viewHolder.documentContent.setVisibility(View.VISIBLE);
            // leafStyle stays null when styleSource or its style list is null or empty, and every
            // later use checks for that except icon type 3.
            if (styleSource != null && styleSource.getStyles() != null && styleSource.getStyles().size() != 0){
                leafStyle = (TileStyle)this.styleSource.getStyles().get(0);
            }

            viewHolder.descriptionIcon.setOnClickListener(new InfoClickListener(viewHolder, folder));
            // Reset to two lines on each bind because EllipsizeRunnable may have cut a recycled
            // holder to one.
            viewHolder.nameText.setMaxLines(2);
            viewHolder.nameText.setText(folder.getLabel());

            // Posted so the fit check runs after this bind has been laid out.
            viewHolder.countText.post(new EllipsizeRunnable(viewHolder));

            // Subfolders are counted first and documents only when there are no subfolders: 3
            // folders and 7 documents show "(3)", 0 folders and 7 documents show "(7)".
            int count = folder.totalFolderChildren;
            if (count == 0) {
                count = folder.totalDocumentChildren;
            }

            viewHolder.countText.setText(String.format("(%s)", new Object[] {Integer.valueOf(count)}));
            viewHolder.nameText.setTextColor(tintColor);
            viewHolder.countText.setTextColor(tintColor);
            int iconType;
            // Without a leaf style or a stored value the icon type defaults to 4, the text-only
            // layout.
            if(leafStyle != null && (Integer) leafStyle.values.get(leafStyle.schema.iconTypeColumn) != null) {
                iconType = (Integer) leafStyle.values.get(leafStyle.schema.iconTypeColumn);
            } else {
                iconType = 4;
            }

            // The cast Boolean must not be null; false hides both the count and the name
            // container.
            if(leafStyle != null && !(Boolean) leafStyle.values.get(leafStyle.schema.showFolderCount)) {
                viewHolder.countText.setVisibility(View.GONE);
                viewHolder.nameContainer.setVisibility(View.GONE);
            }

            // Type 1 shows a tinted icon, 2 a circular image inside a ring drawn in the tint, 3 an
            // icon tinted only when the leaf style has a background image, and 4 no icon with
            // centred text.
            switch (iconType) {
                case 1:
                    viewHolder.iconContainer.setVisibility(View.VISIBLE);
                    viewHolder.iconImage.setVisibility(View.VISIBLE);
                    if(folder.getIconUrl() != null) {
                        if(DocumentationManager.isFileDownloaded(folder.getIconUrl())) {
                            Glide.with(this.context).load(this.getImagePath(folder.getIconUrl())).fitCenter().into(viewHolder.iconImage);
                        } else {
                            Glide.with(this.context).load(folder.getIconUrl()).fitCenter().into(viewHolder.iconImage);
                        }
                    }

                    // SRC_IN keeps the icon's shape and replaces its colours with the tint.
                    viewHolder.iconImage.setColorFilter(new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN));
                    break;
                case 2:
                    viewHolder.iconContainer.setVisibility(View.VISIBLE);
                    viewHolder.circularImage.setVisibility(View.VISIBLE);
                    viewHolder.ringImage.setVisibility(View.VISIBLE);
                    viewHolder.ringImage.setImageDrawable(DrawableUtils.stateBackground(Color.TRANSPARENT, tintColor, 3, 300));
                    if (folder.getIconUrl() != null) {
                        if(DocumentationManager.isFileDownloaded(folder.getIconUrl())) {
                            Glide.with(this.context).load(this.getImagePath(folder.getIconUrl())).centerCrop().into(viewHolder.circularImage);
                        } else {
                            Glide.with(this.context).load(folder.getIconUrl()).centerCrop().into(viewHolder.circularImage);
                        }
                    }
                    break;
                case 3:
                    viewHolder.iconContainer.setVisibility(View.VISIBLE);
                    viewHolder.iconImage.setVisibility(View.VISIBLE);
                    if(folder.getIconUrl() != null) {
                        if(DocumentationManager.isFileDownloaded(folder.getIconUrl())) {
                            Glide.with(this.context).load(this.getImagePath(folder.getIconUrl())).fitCenter().into(viewHolder.iconImage);
                        } else {
                            Glide.with(this.context).load(folder.getIconUrl()).fitCenter().into(viewHolder.iconImage);
                        }
                    }

                    // No null check is needed here: type 3 can only come from the leaf style's
                    // value, since the default is 4.
                    if(leafStyle.getBackgroundImage() != null && leafStyle.getBackgroundImage().length() > 0) {
                        viewHolder.iconImage.setColorFilter(new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN));
                    }
                    break;
                case 4:
                    // Rule 13 is CENTER_IN_PARENT; the count then goes BELOW (3) the name,
                    // CENTER_HORIZONTAL (14), 5dp lower.
                    RelativeLayout.LayoutParams nameLp = new RelativeLayout.LayoutParams(-2, -2);
                    nameLp.addRule(13);
                    viewHolder.nameContainer.setLayoutParams(nameLp);
                    RelativeLayout.LayoutParams countLp = new RelativeLayout.LayoutParams(-2, -2);
                    countLp.addRule(3, viewHolder.nameContainer.getId());
                    countLp.addRule(14);
                    countLp.topMargin = DimensionUtils.dp(5);
                    viewHolder.countText.setLayoutParams(countLp);
                    break;
                default:
                    break;
            }

            // The background is loaded only for a compact leaf style with an image URL, from the
            // local copy when downloaded.
            if(leafStyle != null && leafStyle.isCompact() && leafStyle.getImageUrl() != null) {
                if(DocumentationManager.isFileDownloaded(folder.getBackgroundUrl())) {
                    Glide.with(this.context).load(this.getImagePath(folder.getBackgroundUrl())).fitCenter().into(viewHolder.backgroundImage);
                } else {
                    Glide.with(this.context).load(folder.getBackgroundUrl()).fitCenter().into(viewHolder.backgroundImage);
                }
            }

            // Parent-coloured tiles take the styleSource colour when compact, or when not compact
            // with showIcon true and hideIcon false. Other styled tiles use the folder's own
            // colour, and both get the leaf alpha. With no style the folder colour is used as is.
            // The Boolean columns must be non-null.
            if(leafStyle != null && (Boolean)leafStyle.values.get(leafStyle.schema.tileIsParentColorColumn)
                    && (leafStyle.isCompact() || !leafStyle.isCompact() && (Boolean)leafStyle.values.get(leafStyle.schema.showIcon) && !(Boolean)leafStyle.values.get(leafStyle.schema.hideIcon))) {
                viewHolder.tintView.setBackgroundColor(DrawableUtils.withAlpha(this.styleSource.getDomId(), leafStyle.getAlpha()));
            } else if(leafStyle != null) {
                viewHolder.tintView.setBackgroundColor(DrawableUtils.withAlpha(folder.getDomId(), leafStyle.getAlpha()));
            } else {
                viewHolder.tintView.setBackgroundColor(folder.getDomId());
            }

            // setClickable must come after setOnClickListener, which turns clicking on; a folder
            // with 0 subfolders and 0 documents is left unclickable.
            viewHolder.root.setOnClickListener(new FolderClickListener(this, leafStyle, folder));
            viewHolder.root.setClickable(folder.totalFolderChildren + folder.totalDocumentChildren > 0);
            if(leafStyle != null && (Boolean)leafStyle.values.get(leafStyle.schema.showLinesColumn)) {
                // With lines on, positions 0, 2, 4 show the right-hand line and odd positions hide
                // it; the bottom line always shows.
                if(position % 2 == 0) {
                    viewHolder.rightEyeView.setVisibility(View.VISIBLE);
                    viewHolder.rightEyeView.setBackgroundColor(DrawableUtils.applyAlpha(tintColor, 255));
                } else {
                    viewHolder.rightEyeView.setVisibility(View.GONE);
                }

                viewHolder.downLine.setVisibility(View.VISIBLE);
                viewHolder.downLine.setBackgroundColor(DrawableUtils.applyAlpha(tintColor, 255));
            }

            // The info button appears only when the style allows it and the folder's additional
            // info is not blank; the "i" uses the tint passed through applyAlpha with 180.
            if(leafStyle != null && (Boolean)leafStyle.values.get(leafStyle.schema.showMoreInfoColumn) && !StringUtils.isBlank((String) folder.values.get(folder.schema.additionalInfoColumn))) {
                viewHolder.descriptionButton.setVisibility(View.VISIBLE);
                viewHolder.descriptionIcon.setTextColor(DrawableUtils.applyAlpha(tintColor, 180));
                viewHolder.descriptionIcon.setText("i");
                viewHolder.descriptionIcon.setTypeface(AppFonts.getInstance().regularTypeface);
            } else {
                viewHolder.descriptionButton.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.item_folder, parent, false);
        FolderViewHolder viewHolder = new FolderViewHolder(itemView);
        RecyclerView.LayoutParams sizeLp = (RecyclerView.LayoutParams)itemView.getLayoutParams();
        // Both sides set to itemWidth, overriding the inflated size.
        sizeLp.width=sizeLp.height=itemWidth;
        itemView.setLayoutParams(sizeLp);
        return viewHolder;
    }

    public final String getImagePath(String url) {
        StringBuilder imagePath = new StringBuilder("file:///");
        SocketHelper appComponent = WikiQuizApplication.appComponent;
        String filePath = imagePath.append(((WikiQuizApplication)BaseTranslatedActivity.instance).getImagesDirectory())
                .append(File.separator).append(FileUtils.lastPathSegment(url)).toString();
        File file = new File(filePath);
        // Returns File's normalised form of the string, in which repeated separators collapse.
        String finalPath = file.getPath();
        return finalPath;
    }

    @Override
    public final int getItemCount() {
        return this.folders.size();
    }

    public FolderAdapter(Context context, ContentListener listener, Folder parentFolder) {
        this.context = context;
        this.folders = new ArrayList();
        this.listener = listener;
        this.parentFolderRef = parentFolder;
        // Integer half of the screen width, e.g. 1081 gives 540.
        this.itemWidth = ScreenUtils.getWidth(context)/2;
    }

    public static final class FolderViewHolder extends RecyclerView.ViewHolder {
        public ImageView backgroundImage;
        public View tintView;
        public View rightEyeView;
        public View downLine;
        public ImageView ringImage;
        public CircularImageView circularImage;
        public final View iconContainer;
        public ImageView iconImage;
        public TextView nameText;
        public TextView countText;
        public View descriptionButton;
        public final TextView descriptionIcon;
        public View documentContent;
        public View nameContainer;
        public View root;

        /**
         * Fonts and the circle border are set once here, not per bind; root is the whole item view
         * and receives the tile tap.
         */
        public FolderViewHolder(View itemView) {
            super(itemView);
            this.backgroundImage = (ImageView)itemView.findViewById(R.id.img_item_folder_background);
            this.tintView = itemView.findViewById(R.id.view_item_folder_tint);
            this.rightEyeView = itemView.findViewById(R.id.view_item_folder_right_eye);
            this.downLine = itemView.findViewById(R.id.view_item_folder_down_line);
            this.ringImage = (ImageView)itemView.findViewById(R.id.img_item_folder_ring);
            this.circularImage = (CircularImageView)itemView.findViewById(R.id.img_item_folder_image);
            this.iconContainer = itemView.findViewById(R.id.container_item_folder_icon);
            this.iconImage = (ImageView)itemView.findViewById(R.id.img_item_folder_icon);
            ImageView circularIcon = (ImageView)itemView.findViewById(R.id.img_item_icon);
            this.nameText = (TextView)itemView.findViewById(R.id.tv_item_folder_name);
            this.countText = (TextView)itemView.findViewById(R.id.tv_item_folder_count);
            this.descriptionButton = itemView.findViewById(R.id.container_item_folder_description_button);
            this.descriptionIcon = (TextView)itemView.findViewById(R.id.tv_item_folder_button_icon);
            this.documentContent = itemView.findViewById(R.id.document_content);
            this.nameContainer = itemView.findViewById(R.id.container_item_folder_name);
            this.circularImage.setBorder(false);
            this.nameText.setTypeface(AppFonts.getInstance().mediumTypeface);
            this.countText.setTypeface(AppFonts.getInstance().condensedItalicTypeface);
            this.root = itemView;
        }
    }
}
