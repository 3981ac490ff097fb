/*
 * Fills the information tab for one document from the parcelables in its arguments. These fill the
 * author header, image and type icon, duration, info bar, name, tags and description. It then asks
 * the service for the users who completed the document. That result is posted to a main-thread
 * handler, which fills an avatar group and its caption. Five local broadcast receivers, one each
 * for comments, progress, document, favourite and like events, are registered in onCreateView and
 * removed in onDestroy. Each one acts only on events whose document id matches the shown document,
 * and then updates that object and the matching view in place.
 */
package app.comments;

import app.util.LocalBroadcast;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import addquestion.BaseTranslatedActivity;
import app.adapter.TagAdapter;
import app.contracts.CommandListener;
import app.document.ui.DocInfoBarHolder;
import app.document.ui.DocumentAuthorBinder;
import app.docs.download.FileUtils;
import app.model.ContentItem;
import app.model.Course;
import app.model.Folder;
import app.model.User;
import app.model.UserSession;
import app.model.WorldRecord;
import app.timepicker.UserAvatarGroupView;
import app.ui.AppFonts;
import app.ui.TranslationUtils;
import app.util.NetworkUtils;
import app.docs.download.DocumentationManager;
import app.util2.StringUtils;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.iseazy.esgapp.R;
import completion.CompletedUsersParser;
import completion.CompletedUsersRequest;
import content.ContentType;
import errors.ErrorResponse;
import service.BaseService;
import service.ServiceResponse;
import app.util.PointsFormatter;
import tiles.TileLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public final class DetailsFragment extends BaseDocumentFragment implements CommandListener {
    public TextView nameView;
    public Context context;
    public Handler handler;
    /**
     * Shared by the binders and all receivers; each receiver compares its event's id to this one
     * before changing anything.
     */
    public ContentItem document;
    /**
     * Only read on the offline path of loadImage, where its getDomId value colours the
     * placeholder.
     */
    public Folder parentFolder;
    public DocInfoBarHolder infoBar;
    public ImageView placeholderImage;
    public ImageView thumbnail;
    /**
     * Passed with the document to the author header binder.
     */
    public WorldRecord author;
    public DocumentAuthorBinder authorHeader;
    public ImageView docTypeIcon;

    @Override
    public final String getTitle() {
        return TranslationUtils.getTranslation(R.string.TR_INFORMACION);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Nothing is bound, and no receiver is registered, when the fragment has no arguments.
        if (getArguments() != null) {
            this.handler = new Handler();
            this.context = getContext();
            this.document = getArguments() != null ? (ContentItem) getArguments().getParcelable("ARGS_DOCUMENT") : null;
            Course path = (Course) getArguments().getParcelable("ARGS_PATH");
            if (path != null) {
                this.document.pathData = path;
            }
            this.parentFolder = (Folder) getArguments().getParcelable("ARGS_FOLDER_PARENT");
            this.author = (WorldRecord) getArguments().getParcelable("DOCUMENT_AUTHOR");
            this.authorHeader = new DocumentAuthorBinder(this.context, this.rootView.findViewById(R.id.header_author), this.document, this.author);
            // Binds once here; progressReceiver binds the header again when the document's
            // position or access changes.
            this.authorHeader.bindDocument(this.document);
            this.placeholderImage = (ImageView) this.rootView.findViewById(R.id.show_doc_image_placeholder);
            this.thumbnail = (ImageView) this.rootView.findViewById(R.id.img_item_document_image);
            this.docTypeIcon = (ImageView) this.rootView.findViewById(R.id.iv_doctype);
            // loadImage fills the large image from the document's local thumbnail path, while
            // loadThumbnail sets the smaller document-type icon.
            loadImage(this.document.getLocalThumbnail());
            loadThumbnail(this.document);
            showDuration(this.document);
            // This fragment is the info bar's command listener, but onCommand does nothing.
            this.infoBar = new DocInfoBarHolder(this.rootView.findViewById(R.id.fragment_detail_info_bar), this.context, this);
            this.infoBar.bind(this.document);
            TextView routeView = (TextView) this.rootView.findViewById(R.id.show_doc_fragment_document_route);
            routeView.setTypeface(AppFonts.getInstance().mediumTypeface);
            // The route view only gets its font here and is always hidden.
            routeView.setVisibility(View.GONE);
            this.nameView = (TextView) this.rootView.findViewById(R.id.tv_item_document_name);
            this.nameView.setTypeface(AppFonts.getInstance().boldTypeface);
            this.nameView.setText(this.document.getName());
            showTags();
            showDescription(this.document.getHtmlDescription());
            // Each action has its own filter and receiver; all five are unregistered in onDestroy
            // with the same context.
            IntentFilter commentFilter = new IntentFilter();
            commentFilter.addAction("UPDATE_COMMENT");
            LocalBroadcast.getInstance(this.context).registerReceiver(this.commentCountReceiver, commentFilter);
            IntentFilter progressFilter = new IntentFilter();
            progressFilter.addAction("UPDATE_PROGRESS");
            LocalBroadcast.getInstance(this.context).registerReceiver(this.progressReceiver, progressFilter);
            IntentFilter documentFilter = new IntentFilter();
            documentFilter.addAction("UPDATE_DOCUMENT");
            LocalBroadcast.getInstance(this.context).registerReceiver(this.documentReceiver, documentFilter);
            IntentFilter favouriteFilter = new IntentFilter();
            favouriteFilter.addAction("UPDATE_FAVOURITE");
            LocalBroadcast.getInstance(this.context).registerReceiver(this.favouriteReceiver, favouriteFilter);
            IntentFilter likeFilter = new IntentFilter();
            likeFilter.addAction("UPDATE_LIKE");
            LocalBroadcast.getInstance(this.context).registerReceiver(this.likeReceiver, likeFilter);
            // Both onError and the posted result handling hide this indicator again.
            showLoading();
            // Asks for the users who completed this document; the answer is handled under the tag
            // GET_COMPLETED_USERS_DOC in onSuccess.
            new BaseService(new CompletedUsersParser(3)).execute(new CompletedUsersRequest(this.document.getId().longValue()), this);
        }
        return this.rootView;
    }

    @Override
    public final void onError(ErrorResponse errorResponse) {
        hideLoading();
    }

    @Override
    public final void reload() {
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Uses the context captured in onCreateView, which must have run for these receivers to
        // exist.
        LocalBroadcast.getInstance(this.context).unregisterReceiver(this.progressReceiver);
        LocalBroadcast.getInstance(this.context).unregisterReceiver(this.documentReceiver);
        LocalBroadcast.getInstance(this.context).unregisterReceiver(this.commentCountReceiver);
        LocalBroadcast.getInstance(this.context).unregisterReceiver(this.favouriteReceiver);
        LocalBroadcast.getInstance(this.context).unregisterReceiver(this.likeReceiver);
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_document_details;
    }

    @Override
    public final void onSuccess(final String tag, final ServiceResponse response) {
        try {
            // If the parent's handling throws, the stack trace is printed and the result is
            // dropped without touching the UI.
            super.onSuccess(tag, response);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        this.handler.post(new Runnable() {
            @Override
            public final void run() {
                DetailsFragment.this.hideLoading();
                // Failed responses and other tags only hide the loading indicator.
                if (response != null && response.success && tag.equals("GET_COMPLETED_USERS_DOC")) {
                    // The response is cast to TileLayout: its tiles are the users, and
                    // computeTileOffset gives the index that bindUsers receives.
                    TileLayout result = (TileLayout) response;
                    DetailsFragment fragment = DetailsFragment.this;
                    ArrayList<User> users = result.tiles;
                    int currentIndex = result.computeTileOffset();
                    View avatarView = fragment.rootView.findViewById(R.id.path_completeness_users_list);
                    new UserAvatarGroupView(avatarView, fragment.document).bindUsers(fragment.context, users, currentIndex);
                    TextView textView = (TextView) fragment.rootView.findViewById(R.id.tv_completeness_users_list_text);
                    // The avatar group is bound even for an empty list, but the caption is shown
                    // only when at least one user completed the document.
                    if (users.size() > 0) {
                        textView.setText(TranslationUtils.getTranslation(R.string.TR_LO_HAN_COMPLETADO));
                        textView.setTypeface(AppFonts.getInstance().regularTypeface);
                        textView.setVisibility(View.VISIBLE);
                        return;
                    }
                    textView.setVisibility(View.GONE);
                }
            }
        });
    }

    public BroadcastReceiver commentCountReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            String commentAction = bundle.getString("COMMENT_ACTION");
            long totalComments = bundle.getLong("TOTAL_COMMENTS");
            long docId = bundle.getLong("DOC_ID");
            // Only add and remove events for this document change the count; edits and likes leave
            // it alone. A missing TOTAL_COMMENTS extra reads as 0.
            if ((commentAction.equals("COMMENT_ACTION_ADD") || commentAction.equals("COMMENT_ACTION_REMOVE")) && DetailsFragment.this.document.getId().equals(Long.valueOf(docId))) {
                DocInfoBarHolder docInfoBarHolder = DetailsFragment.this.infoBar;
                docInfoBarHolder.commentCountText.setText(Long.toString(totalComments));
            }
        }
    };

    /**
     * Lays the tags out left to right and wraps them onto new lines: Flexbox direction 0 is row,
     * wrap 1 is wrap, and justify 0 is flex-start.
     */
    public final void showTags() {
        FlexboxLayoutManager flexLayout = new FlexboxLayoutManager(getContext());
        flexLayout.setFlexDirection(0);
        flexLayout.setFlexWrap(1);
        flexLayout.setJustifyContent(0);
        TagAdapter adapter = new TagAdapter(null, false);
        if (!StringUtils.isEmpty(this.document.getTags())) {
            // Splits on commas without trimming, so "a, b" gives "a" and " b"; empty tags leave
            // the adapter with no items.
            String[] split = this.document.getTags().split(",");
            adapter.items.clear();
            adapter.items.addAll(Arrays.asList(split));
        }
        RecyclerView tagList = (RecyclerView) this.rootView.findViewById(R.id.tag_list_folder);
        tagList.setLayoutManager(flexLayout);
        tagList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * The parameter holds the document's HTML description. Empty text hides the view; otherwise
     * the string is set as given.
     */
    public final void showDescription(final String tag) {
        final TextView textView = (TextView) this.rootView.findViewById(R.id.show_doc_fragment_document_description);
        if (!StringUtils.isEmpty(tag)) {
            textView.setText(tag);
            textView.setTypeface(AppFonts.getInstance().regularTypeface);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onCommand(final String command, final ContentItem document) {
    }

    public final void loadThumbnail(final ContentItem document) {
        // A thumbnail URL wins; without one, only URL-type content gets the external app icon, and
        // other types leave the icon unchanged.
        if (!StringUtils.isEmpty(document.getThumbnail())) {
            imageloader.ImageLoader.with(this.context).load(document.getThumbnail()).into(this.docTypeIcon);
        } else if (document.getContentType().equals(ContentType.URL)) {
            imageloader.ImageLoader.with(this.context).load(R.drawable.ico_content_app_external).centerCrop().into(this.docTypeIcon);
        }
    }

    public final void loadImage(final String localThumbnail) {
        // Three cases. A downloaded file loads from the app's images directory by its last path
        // segment. Without the file and offline, the coloured placeholder replaces the image.
        // Otherwise the path goes through StringUtils.toUrl and loads remotely.
        if (DocumentationManager.isFileDownloaded(localThumbnail)) {
            File imageFile = new File('f' + "ile:///" + ((WikiQuizApplication) BaseTranslatedActivity.instance).getImagesDirectory() + File.separator + FileUtils.lastPathSegment(localThumbnail));
            // -1 as an ARGB colour int is opaque white.
            this.thumbnail.setBackgroundColor(-1);
            imageloader.ImageRequest request = imageloader.ImageLoader.with(this.context).load(imageFile.toString()).centerCrop();
            request.placeholderResId = R.drawable.generic_icon_upload;
            request.into(this.thumbnail);
        } else if (!NetworkUtils.isNetworkAvailable(this.context)) {
            this.placeholderImage.setVisibility(View.VISIBLE);
            this.thumbnail.setVisibility(View.GONE);
            // parentFolder must be non-null on this path; its getDomId value is used directly as
            // the background colour.
            this.placeholderImage.setBackgroundColor(this.parentFolder.getDomId());
        } else {
            imageloader.ImageRequest request = imageloader.ImageLoader.with(this.context).load(StringUtils.toUrl(localThumbnail)).centerCrop();
            request.placeholderResId = R.drawable.generic_icon_upload;
            request.into(this.thumbnail);
        }
    }

    public BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            ContentItem progressDocument = (ContentItem) bundle.getParcelable("DOCUMENT");
            // A missing position is stored as 0.
            int position = progressDocument.getPosition() == null ? 0 : progressDocument.getPosition().intValue();
            long docId = progressDocument.getId();
            // For the shown document, the commentable flag, access block and position are copied,
            // and the header is bound again to reflect them.
            if (DetailsFragment.this.document.getId().longValue() == docId) {
                DetailsFragment.this.document.setCommentable(progressDocument.getCommentable());
                DetailsFragment.this.document.setAccessBlocked(progressDocument.isAccessBlocked());
                DetailsFragment.this.document.setPosition(position);
                DetailsFragment fragment = DetailsFragment.this;
                if (fragment.authorHeader != null) {
                    fragment.authorHeader.bindDocument(fragment.document);
                }
            }
        }
    };

    public final void showDuration(final ContentItem document) {
        String time;
        TextView durationTextView = (TextView) this.rootView.findViewById(R.id.tv_doc_duration);
        time = document.getFormattedDate();
        // Shown only for non-gallery content when the session enables durations and the formatted
        // text is not blank; in any other case the view is hidden.
        if (!document.getContentType().equals(ContentType.GALLERY) && UserSession.getCurrent().isDurationEnabled() && !StringUtils.isBlank(time)) {
            durationTextView.setText(time);
            durationTextView.setTypeface(AppFonts.getInstance().mediumTypeface);
            durationTextView.setVisibility(View.VISIBLE);
            return;
        }
        durationTextView.setVisibility(View.GONE);
    }

    public BroadcastReceiver favouriteReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            boolean isFavourite = bundle.getBoolean("favourite");
            // The default of -1 means an event without DOC_ID only matches a document whose id is
            // -1.
            long docId = bundle.getLong("DOC_ID", -1L);
            if (DetailsFragment.this.document.getId().longValue() == docId) {
                DetailsFragment.this.document.setFavourite(isFavourite);
                // The document flag is set before the icon refresh so that the refresh can read
                // the new state.
                DetailsFragment.this.infoBar.updateFavIcon();
            }
        }
    };

    public BroadcastReceiver likeReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            boolean isLiked = bundle.getBoolean("like");
            long docId = bundle.getLong("DOC_ID", -1L);
            // Same default and matching rule as favouriteReceiver, applied to the like flag and
            // icon.
            if (DetailsFragment.this.document.getId().longValue() == docId) {
                DetailsFragment.this.document.setLike(isLiked);
                DetailsFragment.this.infoBar.updateLikeIcon();
            }
        }
    };

    public BroadcastReceiver documentReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            ContentItem item = (ContentItem) intent.getExtras().getParcelable("DOCUMENT");
            // Compares the boxed ids with equals; events for any other document are ignored.
            if (DetailsFragment.this.document.getId().equals(item.getId())) {
                ContentItem current = DetailsFragment.this.document;
                // Copies the broadcast item's points, so the text shown is the bar's own
                // document value.
                current.setPoints(item.getPoints());
                DocInfoBarHolder bar = DetailsFragment.this.infoBar;
                // Formats the points with the bar's own context, as a long value.
                bar.pointsText.setText(PointsFormatter.formatPoints(bar.context, bar.document.getPoints().longValue()));
            }
        }
    };
}
