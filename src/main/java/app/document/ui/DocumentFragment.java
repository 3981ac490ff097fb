/*
 * Shows one folder's contents. Child folders go in a two-column grid, and documents go in a
 * vertical list of either plain cards (style 1) or player cards (style 7, visual mode).
 * onCreateView must run first, because it creates handler30, takes appController, finds every
 * view, builds the eight parallel filter lists and does the first loadDocuments. Local broadcasts
 * and socket callbacks find matching items in `documents` by id, patch them and post per-row
 * refreshes. Search text and filter toggles go through applySearch, and responses come back
 * through onSuccess on handler30. In visual mode, onRangeChanged binds and plays the selected row
 * and pairs startViewing with finishReading through playbackStarted.
 */
package app.document.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.FolderAdapter;
import app.adapter.IndexComparator;
import addquestion.BaseTranslatedActivity;
import app.challenges.TabContentFragment;
import app.contracts.ContentListener;
import app.contracts.FullListener;
import app.dialog.DownloadAttentionDialog;
import app.dialog.SpinnerDialog;
import app.docs.download.DocumentationManager;
import app.docs.download.DownloadProgress;
import app.docs.download.FileUtils;
import app.document.DocumentNavigator;
import app.util.KeyboardUtils;
import app.level.LevelRequest;
import visualization.DocumentLoadCallback;
import app.loading.ItemListener;
import app.loading.SmartListAdapter;
import app.lists.swipe.ActionsSwipeCallback;
import app.lists.swipe.SwipeStateListener;
import app.model.ChatBase;
import app.model.Comment;
import app.model.CurrentColorRecord;
import app.model.ContentItem;
import app.model.Folder;
import app.model.GameEntity;
import app.model.QuizResult2;
import app.model.GameListBase;
import app.model.GameListRecordBase;
import app.model.GameSection;
import app.model.GameSettings;
import app.model.QuizSession;
import app.model.TileStyle;
import app.model.UserSession;
import app.util.BroadcastFilters;
import net.ellazo.ActionRequest;
import net.ellazo.ListResponseParser;
import app.socket.SocketCallback;
import app.socket.SocketHelper;
import app.ui.AnimationHelper;
import app.ui.AppFonts;
import app.ui.CountdownHelper;
import app.ui.DialogUtils;
import app.ui.DrawableUtils;
import app.ui.ImageLoader;
import app.ui.ImageLoader2;
import app.ui.Navigator;
import app.ui.ScreenUtils;
import app.ui.TranslationUtils;
import app.ui.list.AdvancedDocumentHolder;
import app.util.AppLogger;
import app.util.NetworkUtils;
import app.util.DimensionUtils;
import content.ContentType;
import poll.ApiRequest;
import service.ServiceResponse;
import tiles.TileParser;
import ui.dialog.PublishProgressDialog;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquiz.utils.AdvancedDocumentListRecyclerView;
import com.zenmeren.wikiquiz.utils.FixAppBarLayoutBehavior;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.iseazy.esgapp.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

public final class DocumentFragment extends TabContentFragment implements ItemListener, FullListener, SocketCallback, DocumentationManager.Listener, DownloadProgress.ProgressListener {

    /**
     * Read in onCreateView when the list-mode choice is not taken from the folder itself; null
     * counts as false, so lists start in plain mode until this is set.
     */
    public static Boolean sVisualModeOverride = null;
    /** The visual (player) mode that the list-mode button toggles for every documents list. */
    public static boolean visualModeEnabled;
    /**
     * When equal to 2, onVisibilityChanged reveals the search area at three bar heights instead of
     * two while a search text is shown.
     */
    public static int sLayoutMode;

    /**
     * Main-thread handler created in onCreateView; onSuccess and docGameReceiver post their work
     * to it so that work runs after the current callback returns.
     */
    public Handler handler30;
    public boolean isFirstLoad = true;
    /**
     * Holder of the row last selected by onRangeChanged, assigned from a posted runnable, so it
     * changes one message after the selection; onPause, onClick and the pause receiver pause its
     * player when it is an AdvancedDocumentHolder.
     */
    public RecyclerView.ViewHolder currentViewHolder;
    /**
     * Items currently shown by documentAdapter; after a normal load this is the folder's own
     * document list object, so sorting or patching it also changes the folder. Every receiver
     * searches it by id and does nothing while it is null.
     */
    public ArrayList<ContentItem> documents;
    /**
     * filterContainers, filterIcons and filterStates are parallel lists indexed 0 to 7 in the
     * order play, test, completed, favourite, new, share link, download, ranking; isFilterEnabled
     * and applySearch rely on the same indices.
     */
    public ArrayList<View> filterContainers;
    public ArrayList<ImageView> filterIcons;
    public ArrayList<Boolean> filterStates;
    /**
     * True while the search action icon shows the close glyph, which makes the next tap on it
     * clear the text instead of searching.
     */
    public boolean searchActive;
    /**
     * Zero means not yet measured; onCreateView posts measurements after layout and
     * onVisibilityChanged measures or falls back to 50dp when still zero.
     */
    public int searchBarHeight;
    public int headerHeight;
    public Boolean showPlayFilter;
    public Boolean showTestFilter;
    /**
     * Taken from the session's list-mode switch; it decides whether the list-mode button appears
     * and whether isVisualMode follows the folder or sVisualModeOverride.
     */
    public Boolean showSearchFilters;
    public FlexboxLayout filterLayout;
    public int savedScrollPosition;
    public View colorView;
    /**
     * Document of the row selected by onRangeChanged; refresh, onActivityResult, onDismiss and
     * onPause act on it, and onActivityResult uses it without a null check.
     */
    public ContentItem currentDocument;
    public View currentItemView;
    /**
     * Adapter position of the selected row; onResume replays onRangeChanged with it and child
     * index -1 so the same row view is reused.
     */
    public Integer currentPosition;
    public PublishProgressDialog progressDialog;
    public View playFilterLayout;
    public View testFilterLayout;
    public View completedFilterLayout;
    public View favFilterLayout;
    public View newFilterLayout;
    public View shareLinkFilterLayout;
    public View rankingFilterLayout;
    /**
     * Created by a swipe on an already downloaded document to show its size; eraseProgressReceiver
     * forwards progress to it once onCancel has registered that receiver.
     */
    public DownloadProgress downloadTask;
    /**
     * Set after a visual-mode load.
     */
    public boolean pendingRefresh;
    public View downloadFilterLayout;
    /**
     * Single pending 2.5-second timer that hides the header; onEnabledChanged cancels it before
     * starting a new one, so rapid calls keep only the last.
     */
    public CountDownTimer scrollHideTimer;
    public CurrentColorRecord settings;
    /**
     * Boxed flag read from the arguments; a root folder hides the back arrow and header, and
     * isNotRootFolder unboxes it.
     */
    public Boolean isRootFolder;
    /**
     * Last value stored by setRefreshEnabled, which already includes the connectivity check;
     * onResume passes it back in, so the check is run again.
     */
    public boolean refreshEnabled;
    /**
     * Chooses player cards (style 7) over plain cards (style 1) in loadDocuments, and stops the
     * swipe-menu decoration from drawing.
     */
    public boolean isVisualMode;
    /**
     * Pairs startViewing with finishReading: onRangeChanged sets it after startViewing and only
     * stopPlayback clears it after finishReading, so each started view is finished at most once.
     */
    public boolean playbackStarted;
    public AppBarLayout appBarLayout;
    /**
     * Whether the second search bar, with the text field, is open; the search button toggles it in
     * onClick.
     */
    public boolean searchVisible;
    /**
     * Taken from the arguments in onCreateView unless set beforehand; its visual-mode relation is
     * replaced there by a list holding only ARGS_VISUAL_MODE, which code indexing get(0) depends
     * on.
     */
    public Folder folder;
    /**
     * Spinner created in onClear on each call and cancelled in onResume.
     */
    public SpinnerDialog loadingDialog;
    public View searchersContainer;
    /**
     * Receives folder taps from the grid; may be null, in which case taps are ignored.
     */
    public ContentListener folderListener;
    public ViewGroup headerContainer;
    public View searchButtonContainer;
    /**
     * documentAdapter holds documents; searchAdapter is the FolderAdapter that fills the
     * two-column grid of child folders. loadDocuments replaces both on every normal load.
     */
    public SmartListAdapter documentAdapter;
    public FolderAdapter searchAdapter;
    /**
     * Created by a swipe on a document that is not yet downloaded while online;
     * downloadProgressReceiver forwards progress and errors to it.
     */
    public DocumentationManager shareTask;
    public ImageView searchIcon;
    public ImageView playIcon;
    public ImageView testIcon;
    public ImageView unseenIcon;
    public ImageView downloadIcon;
    public ImageView rankingIcon;
    public ImageView favIcon;
    public ImageView newIcon;
    public ImageView shareLinkIcon;
    public View searchBar2Container;
    public AdvancedDocumentListRecyclerView documentList;
    public ImageView searchActionIcon;
    public EditText searchEditText;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ImageView backgroundImage;
    /**
     * Host context cast in onCreateView; the host must implement this interface or the cast
     * throws. Swipes and header animations report to it.
     */
    public app.challenges.ContentListener hostActivity;
    /** Set on the last screen of the manager's stack after an error refresh. */
    public boolean isLastItem;
    /**
     * Set by onPause so the next onRangeChanged rebinds and restarts the selected row even when
     * its view is unchanged; onRangeChanged clears it.
     */
    public boolean resumed;
    /**
     * Set by onResume so the replayed selection binds controls without autoplay; onRangeChanged
     * clears it right after the controls are set up.
     */
    public boolean skipAutoPlay;
    /**
     * Fallback colour given to folder tiles; read from the arguments only while still zero, so a
     * value set before onCreateView is kept.
     */
    public int tileParentColor;
    public int worldTabId;
    public SocketHelper appController;
    /**
     * Kept so setupDocumentMenu can detach the previous helper and decoration before adding new
     * ones; without this each reload would stack another swipe handler and drawing pass on the
     * list.
     */
    private ItemTouchHelper menuTouchHelper;
    private RecyclerView.ItemDecoration menuDecoration;
    /**
     * Handles UPDATE_PROGRESS: copies the broadcast document's progress, viewed and completed
     * state onto the first list item with the same id.
     */
    public BroadcastReceiver progressReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle data = intent.getExtras();
            ContentItem document = data.getParcelable("DOCUMENT");

            updateDocumentProgress(document);
        }
    };
    /**
     * Handles UPDATE_DOCUMENT: copies counters, status and flags from the broadcast document onto
     * every list item with its id, then posts a full refresh of that row.
     */
    public BroadcastReceiver documentReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle data = intent.getExtras();
            ContentItem document = data.getParcelable("DOCUMENT");

            if (documents != null) {
                for (int i = 0; i < documents.size(); i++) {
                    ContentItem doc = documents.get(i);
                    if (doc.getContentType().equals(ContentType.INTERNAL_LINK)) {
                        AppLogger.log("ye");
                    }
                    if (doc.getId().equals(document.getId())) {
                        doc.setStatus(document.getStatus());
                        doc.setTries(document.getTries());
                        doc.setFavourite(document.isFavourite());
                        doc.setRating(document.getRating());
                        doc.setRatingCount(document.getRatingCount());
                        doc.setViewCount(document.getViewCount());
                        doc.setLastViewDate(document.getLastViewDate());
                        // Viewed can only change from false to true here; an item already viewed
                        // stays viewed whatever the broadcast says.
                        if (!doc.isViewed()) {
                            doc.setViewed(document.isViewed());
                        }
                        // Progress is only raised here, never lowered: an incoming value replaces
                        // the stored one only when it is larger, and a null incoming progress
                        // leaves it untouched.
                        if (document.getProgress() != null && document.getProgress() > doc.getProgress())
                            doc.setProgress(document.getProgress());
                        doc.setNew(document.isNew());
                        doc.setCompleted(document.isCompleted());

                        refreshItem(i);
                    }
                }
            }
        }
    };
    /**
     * Handles REMOVE_NEW: clears the new flag on items matching DOC_ID, then refreshes the row at
     * currentPosition rather than the matched index, and only when both adapter and position
     * exist.
     */
    public BroadcastReceiver removeNewReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle data = intent.getExtras();
            long docId = data.getLong("DOC_ID");
            if (documents != null) {
                for (ContentItem doc : documents) {
                    if (doc.getId().equals(docId)) {
                        doc.setNew(false);

                        if (documentAdapter != null && currentPosition != null)
                            refreshItem(currentPosition);
                    }
                }
            }
        }
    };
    /**
     * Handles PAUSE_VIDEO by pausing the player of the selected row, when that row is a player
     * card.
     */
    public BroadcastReceiver pauseVideoReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (currentViewHolder != null) {
                if (currentViewHolder instanceof AdvancedDocumentHolder)
                    ((AdvancedDocumentHolder) currentViewHolder).player.pause();
            }
        }
    };
    /**
     * Handles UPDATE_TEST_BARS. TRIES defaults to -1, which means absent and leaves the tries
     * count unchanged. A DOC_GAME extra replaces the item's games with a one-element list holding
     * it.
     */
    public BroadcastReceiver testBarsReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle data = intent.getExtras();
            long docId = data.getLong("DOC_ID");
            long tries = data.getLong("TRIES", -1);
            QuizResult2 gameEntity = data.getParcelable("DOC_GAME");

            if (documents != null) {
                for (int i = 0; i < documents.size(); i++) {
                    ContentItem doc = documents.get(i);
                    if (doc.getId().equals(docId)) {
                        if (tries != -1)
                            doc.setTries(tries);
                        if (gameEntity != null) {
                            ArrayList<QuizResult2> games = new ArrayList<>();
                            games.add(gameEntity);
                            doc.setGames(games);
                            ((ArrayList) doc.getGames()).set(0, gameEntity);
                            ((QuizResult2) doc.getGames().get(0)).setResults(gameEntity.getResults());
                        }
                        if (documentAdapter != null)
                            refreshItem(i);
                    }
                }
            }
        }
    };
    /**
     * Handles UPDATE_DOC_GAME. The item's content type decides how the DOCUMENT_OWN extra is read:
     * a GAME as GameSettings, a TEST as QuizSession, anything else as GameSection. The game is
     * added to that object, which is stored back as a one-element list.
     */
    public BroadcastReceiver docGameReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle data = intent.getExtras();
            long docId = data.getLong("DOC_ID");
            QuizResult2 gameEntity = data.getParcelable("DOC_GAME");
            boolean openDoc = data.getBoolean("OPEN_DOC_DETAIL", false);

            if (documents != null) {
                for (int i = 0; i < documents.size(); i++) {
                    ContentItem doc = documents.get(i);
                    if (doc.getId().equals(docId)) {
                        GameSettings gameSettings;
                        QuizSession quizSettings;
                        GameSection gameSection;
                        if (doc.getContentType().equals(ContentType.GAME)) {
                            gameSettings = data.getParcelable("DOCUMENT_OWN");
                            quizSettings = null;
                            gameSection = null;
                        } else if (doc.getContentType().equals(ContentType.TEST)) {
                            gameSettings = null;
                            quizSettings = data.getParcelable("DOCUMENT_OWN");
                            gameSection = null;
                        } else {
                            gameSettings = null;
                            quizSettings = null;
                            gameSection = data.getParcelable("DOCUMENT_OWN");
                        }

                        if (gameSettings != null && gameEntity != null) {
                            gameSettings.addGame(gameEntity);
                            ArrayList<GameSettings> gameSettingsList = new ArrayList<>();
                            gameSettingsList.add(gameSettings);
                            doc.setOwnGames(gameSettingsList);
                        } else if (quizSettings != null && gameEntity != null) {
                            quizSettings.addGame(gameEntity);
                            ArrayList<QuizSession> quizSettingsList = new ArrayList<>();
                            quizSettingsList.add(quizSettings);
                            doc.setOwnTests(quizSettingsList);
                        } else if (gameSection != null && gameEntity != null) {
                            gameSection.addGame(gameEntity);
                            ArrayList<GameListRecordBase> sectionList = new ArrayList<>();
                            sectionList.add(gameSection);
                            // Transactional items also get the relation value by name before the
                            // relation itself is set.
                            if (doc.transactional)
                                doc.setRelationValue("own_poll", sectionList);
                            doc.setRelation(doc.fields.ownPollRelation, sectionList);
                        }
                        if (documentAdapter != null)
                            refreshItem(i);


                        ContentItem finalDoc = doc;
                        // Opening waits for handler30 so it runs after the row refresh is queued;
                        // only GAME or POLL items with OPEN_DOC_DETAIL true are opened, and the
                        // fragment registers as listener first to get the results.
                        handler30.post(new Runnable() {
                            @Override
                            public void run() {
                                if ((finalDoc.getContentType().equals(ContentType.GAME) || finalDoc.getContentType().equals(ContentType.POLL)) && openDoc) {
                                    appController.addListener(DocumentFragment.this);
                                    DocumentNavigator.openDocumentChecked(getContext(), finalDoc, -1, 0, 0, false, null,
                                            false, false, false);
                                }
                            }
                        });

                    }
                }
            }
        }
    };
    /**
     * Handles UPDATE_COMMENT. ADD replaces the item's last comment; EDIT and LIKE change it only
     * when the broadcast comment has the same id. TOTAL_COMMENTS overwrites the count in every
     * case and defaults to 0 when absent.
     */
    public BroadcastReceiver commentReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle data = intent.getExtras();
            Comment comment = data.getParcelable("COMMENT");
            long docId = data.getLong("DOC_ID");
            boolean like = data.getBoolean("like");
            String commentAction = data.getString("COMMENT_ACTION");
            long totalComments = data.getLong("TOTAL_COMMENTS");

            if (documents != null) {
                for (int i = 0; i < documents.size(); i++) {
                    ContentItem doc = documents.get(i);
                    if (doc.getId().equals(docId)) {
                        switch (commentAction) {
                            case "COMMENT_ACTION_ADD":
                                doc.setLastComment(comment);
                                break;
                            case "COMMENT_ACTION_EDIT":
                                Comment mComment = doc.getLastComment();
                                if (comment != null && mComment != null && mComment.getId().equals(comment.getId())) {
                                    mComment.setComment(comment.getText());
                                    mComment.updatedAt = comment.updatedAt;
                                }
                                break;
                            case "COMMENT_ACTION_LIKE":
                                Comment commentToLike = doc.getLastComment();
                                if (comment != null && commentToLike != null && commentToLike.getId().equals(comment.getId())) {
                                    if (like) {
                                        // The like is recorded by adding or removing the liking
                                        // user's id in likedBy.
                                        commentToLike.likeUserIds.add(data.getLong("USER_LIKED_ID"));
                                    } else {
                                        commentToLike.likeUserIds.remove(data.getLong("USER_LIKED_ID"));
                                    }
                                }
                                break;
                        }
                        doc.setCommentCount(totalComments);

                        refreshItem(i);
                    }
                }
            }
        }
    };
    /**
     * Handles UPDATE_FAVOURITE. The favourite total is adjusted locally by one and written
     * straight into the item's values: a count of 5 becomes 6 when favourited and 4 when
     * unfavourited. DOC_ID defaults to -1 when absent.
     */
    public BroadcastReceiver favouriteReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle data = intent.getExtras();
            boolean favourite = data.getBoolean("favourite");
            long docId = data.getLong("DOC_ID", -1L);

            if (documents != null) {
                for (int i = 0; i < documents.size(); i++) {
                    ContentItem doc = documents.get(i);
                    if (doc.getId().longValue() == docId) {
                        doc.setFavourite(favourite);
                        Long totalFavourites = doc.getFavouriteCount();
                        if (favourite)
                            totalFavourites += 1;
                        else
                            totalFavourites -= 1;
                        doc.values.put(doc.fields.totalFavouritesColumn, totalFavourites);

                        refreshItem(i);
                    }
                }
            }
        }
    };
    /**
     * Handles UPDATE_LIKE in the same way as favourites: the like total moves by one and is stored
     * under the total-likes column, then the row is refreshed.
     */
    public BroadcastReceiver likeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle data = intent.getExtras();
            boolean like = data.getBoolean("like");
            long docId = data.getLong("DOC_ID", -1);

            if (documents != null) {
                for (int i = 0; i < documents.size(); i++) {
                    ContentItem doc = documents.get(i);
                    if (doc.getId().longValue() == docId) {
                        doc.setLiked(like);
                        Long totalLikes = doc.getLikeCount();
                        if (like)
                            totalLikes += 1;
                        else
                            totalLikes -= 1;
                        doc.values.put(doc.fields.totalLikesColumn, totalLikes);

                        refreshItem(i);
                    }
                }
            }
        }
    };
    /**
     * Handles UPDATE_PATH by requesting the matching item's path with a TileParser; the response
     * arrives through onSuccess.
     */
    public BroadcastReceiver pathReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle data = intent.getExtras();
            long docId = data.getLong("DOC_ID", -1L);

            if (documents != null) {
                for (int i = 0; i < documents.size(); i++) {
                    ContentItem doc = documents.get(i);
                    if (doc.getId().longValue() == docId) {
                        ApiRequest request = new ApiRequest(doc.getPathId());
                        DocumentFragment.this.executeRequest(request, new TileParser(), DocumentFragment.this);
                    }
                }
            }
        }
    };

    /**
     * Registered in onCancel and removed in onComplete. It forwards progress and byte counts to
     * downloadTask; missing sizes default to 100 and missing progress to 0.
     */
    public BroadcastReceiver eraseProgressReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle data = intent.getExtras();
            float progress = data.getFloat("PROGRESS", 0);
            float downloadedSize = data.getFloat("B_DOWNLOADED", 100);
            float totalSize = data.getFloat("B_TOTAL", 100);
            boolean error = data.getBoolean("ERROR", false);

            downloadTask.updateProgress(progress, downloadedSize, totalSize);
        }
    };

    /**
     * Registered in onStarted and removed in onCancelled. It forwards progress, sizes and the
     * error flag to shareTask.
     */
    public BroadcastReceiver downloadProgressReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle data = intent.getExtras();
            float progress = data.getFloat("PROGRESS", 0);
            float downloadedSize = data.getFloat("B_DOWNLOADED", 100);
            float totalSize = data.getFloat("B_TOTAL", 100);
            boolean error = data.getBoolean("ERROR", false);

            shareTask.updateProgress(progress, downloadedSize, totalSize, error);
        }
    };

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_doc;
    }

    @Override
    public final String getTitle() {
        return TranslationUtils.getTranslation(R.string.TR_DOCUMENTACION);
    }

    @Override
    public final int getCount() {
        // Returns the list's height in pixels, not a number of items.
        return documentList.getHeight();
    }

    /**
     * Restarts viewing of the selected document, but only when it is not completed and the device
     * is online.
     */
    @Override
    public final void refresh() {

        if (currentDocument != null && !currentDocument.isCompleted())
            if (getContext() != null && NetworkUtils.isConnected(getContext())) {
                appController.restartViewing(getContext(), currentDocument.getId());
            }
    }

    @Override
    public final void onSuccess(String tag, ServiceResponse response) {
        // Exceptions from the base handling are printed and dropped, so the posted TaskRunnable
        // still runs for every response.
        try {
            super.onSuccess(tag, response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        handler30.post(new TaskRunnable(this, response, tag, 0));
    }

    @Override
    public final void hideLoading() {
        super.hideLoading();
        // The pull-to-refresh spinner is stopped as well, since a refresh may have started the
        // load.
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Runs a server search when there is search text in the open bar or any of the eight filters
     * is on; otherwise it reloads the folder's own contents through loadDocuments. The header is
     * rebuilt afterwards in both cases.
     */
    public final void applySearch(boolean filter, ArrayList<Folder> folders, ArrayList<ContentItem> documents) {
        if (getActivity() != null) {
            KeyboardUtils.hideKeyboard(getActivity(), searchEditText);
        }
        if (searchVisible && searchEditText != null && searchEditText.getText() != null && searchEditText.getText().toString().length() > 0) {
            searchActionIcon.setImageDrawable(((WikiQuizApplication)BaseTranslatedActivity.instance).getResources().getDrawable(R.drawable.ic_close));
            searchActionIcon.setColorFilter(new PorterDuffColorFilter(getContext().getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_IN));
            searchActive = true;
        }

        // Before onCreateView has built the filter lists, only the icon update above can happen.
        if (filterStates == null) return;
        if ((searchVisible && searchEditText != null && searchEditText.getText() != null && searchEditText.getText().toString().length() > 0) ||
                (filterStates.get(2) || filterStates.get(3) || filterStates.get(4) || filterStates.get(7)
                        || filterStates.get(0) || filterStates.get(1) || filterStates.get(6) || filterStates.get(5))) {

            // The filter states are passed to the request in the index order 1, 0, 3, 2, 4, 5, 7,
            // followed by the folder id and the current text; the result is parsed as a list by
            // onSuccess.
            ActionRequest request = new ActionRequest(filterStates.get(1), filterStates.get(0), filterStates.get(3),
                    filterStates.get(2), filterStates.get(4), filterStates.get(5), filterStates.get(7), folder.getId(), searchEditText.getText().toString());
            showLoading();
            this.executeRequest(request, new ListResponseParser(0), this);
        } else {
            loadDocuments(filter, folders, documents);
        }
        bindHeader(rootView);
        updateHeaderVisibility();

    }

    /**
     * Counts the enabled per-row actions (comments, share link, download, rating, like,
     * favourites), up to six; with comments and likes enabled the count is 2. It installs the
     * swipe menu only when that count is positive or sharing is allowed.
     */
    public final void setupDocumentMenu() {
        int actions = UserSession.getCurrent().getCommentsEnabled() ? 1 : 0;
        if (UserSession.getCurrent().isShareLinkEnabled())
            actions++;
        if (UserSession.getCurrent().isDownloadEnabled())
            actions++;
        if (UserSession.getCurrent().isRatingEnabled())
            actions++;
        if (UserSession.getCurrent().isLikeEnabled())
            actions++;
        if (UserSession.getCurrent().getFavouritesEnabled())
            actions++;
        boolean showShare = UserSession.getCurrent().canShare();
        boolean showActions = actions > 0;
        if (showActions || showShare) {
            final ActionsSwipeCallback itemTouchCallback = new ActionsSwipeCallback(showActions, showShare,
                    getContext(), actions, new SwipeStateListener() {
                @Override
                public void onSwipeLeft(int position) {
                    ContentItem doc = documents.get(position);
                    hostActivity.onDocumentId(doc.getId());
                }

                @Override
                public void onSwipeRight(int position) {
                    ContentItem doc = documents.get(position);
                    openDocument(doc, 0, 0, "SHOW_RATING_CONTAINER_OPEN_DETAILS");
                }

                @Override
                public void onDragStart(int position) {
                    final ContentItem doc = documents.get(position);
                    appController.setLike(getContext(), doc.getId());

                }

                @Override
                public void onDragEnd(int position) {
                    ContentItem doc = documents.get(position);
                    openDocument(doc, 0, 0, "SHARE_LINK_OPEN_DETAILS");
                }

                @Override
                public void onReset(int position) {
                    final ContentItem doc = documents.get(position);
                    appController.setFavorite(getContext(), doc.getId(), !doc.isFavourite());
                }

                @Override
                public void onIdle(int position) {
                    final ContentItem doc = documents.get(position);
                    openDocument(doc, 0, 0, "MAKE_COMMENT");
                }

                // A downloaded document shows its download size; one not yet downloaded starts a
                // download when online and otherwise shows a connection-required dialog.
                @Override
                public void onSwiped(int position) {
                    ContentItem doc = documents.get(position);
                    if (doc.isDownloaded()) {
                        downloadTask = new DownloadProgress(getContext(), DocumentFragment.this, new Handler(), doc);
                        downloadTask.showDownloadSize();
                    } else {
                        if (getContext() != null && NetworkUtils.isConnected(getContext())) {
                            shareTask = new DocumentationManager(getContext(), DocumentFragment.this, new Handler(), doc.isQueuedForDownload(), doc);
                            shareTask.startDownloadIfConnected();
                        } else {
                            DownloadAttentionDialog.createWithDetails(getContext(),
                                    TranslationUtils.getTranslation(R.string.TR_ATENCION),
                                    TranslationUtils.getTranslation(R.string.TR_NECESITAS_CONEXION_A_INTERNET_PARA_UTILIZAR_ESTA_FUNCIONALIDAD),
                                    null, null).show();
                        }
                    }
                }
            }, DimensionUtils.dp(87), ScreenUtils.getScreenWidth(getContext()) / 7);
            // The previous helper and decoration are removed first, so repeated loads leave one
            // swipe handler and one drawing pass.
            if (menuTouchHelper != null)
                menuTouchHelper.attachToRecyclerView(null);
            if (menuDecoration != null)
                documentList.removeItemDecoration(menuDecoration);
            ItemTouchHelper touchHelper = new ItemTouchHelper(itemTouchCallback);
            touchHelper.attachToRecyclerView(documentList);
            menuTouchHelper = touchHelper;
            menuDecoration = new RecyclerView.ItemDecoration() {
                @Override
                public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                    // Menu drawing is skipped while player cards are shown.
                    if (!isVisualMode)
                        itemTouchCallback.drawCurrent(c);
                }
            };
            documentList.addItemDecoration(menuDecoration);

        }
    }

    /**
     * Rebuilds the folder header. The title colour defaults to white and uses the first visual
     * mode's font colour when its hex is non-empty. The background uses the folder's dom id as a
     * colour.
     */
    public final void bindHeader(View view) {
        headerContainer = view.findViewById(R.id.container_fragment_doc_header);
        if (headerContainer != null) {

            view.findViewById(R.id.container_text).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    documentList.smoothScrollToPosition(0);
                }
            });

            ImageView backArrow = view.findViewById(R.id.img_header_fragment_doc_back_arrow);
            TextView title = view.findViewById(R.id.tv_header_fragment_doc_title);
            View mainLayout = view.findViewById(R.id.container_back_arrow);
            ImageView listMode = view.findViewById(R.id.img_header_fragment_change_list_mode);
            int fontColor = Color.WHITE;
            if (folder.getVisualModes().size() != 0) {
                TileStyle doc = (TileStyle) folder.getVisualModes().get(0);
                if (doc != null) {
                    if (doc.getFontColorHex() != null && !doc.getFontColorHex().equals(""))
                        fontColor = doc.getFontColor();
                }
            }

            headerContainer.setBackgroundColor(folder.getDomId());

            // The list-mode button appears only for a non-empty document adapter, not the folder
            // grid, and only when search filters are shown; its icon shows the current mode.
            if ((documentList.getAdapter() != null) && !(documentList.getAdapter() instanceof FolderAdapter) &&
                    showSearchFilters && documentList.getAdapter().getItemCount() != 0) {
                listMode.setVisibility(View.VISIBLE);
                if (isVisualMode) {
                    listMode.setImageResource(R.drawable.ic_advanced_mode);
                } else {
                    listMode.setImageResource(R.drawable.ic_list_mode);
                }

                listMode.setColorFilter(new PorterDuffColorFilter(fontColor, PorterDuff.Mode.SRC_IN));

                listMode.setOnClickListener(new ClickHandler(this, 0));
            } else {
                listMode.setVisibility(View.GONE);
            }

            mainLayout.setVisibility(isRootFolder ? View.GONE : View.VISIBLE);
            backArrow.setOnClickListener(new FragmentClickListener(this));

            // The title shows the total of document and folder children, so 12 documents and 3
            // folders give "Name (15)".
            if (documentList.getAdapter() != null)
                title.setText(String.format("%s (%s)", folder.getName(), folder.totalDocumentChildren + folder.totalFolderChildren));

            title.setTextColor(fontColor);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with data is handled. TRIES of -1 means no count was returned, and
        // the game result replaces the selected document's games before its rows are refreshed.
        if (requestCode == 1 && data != null) {
            long tries = data.getLongExtra("TRIES", -1);
            if (tries != -1)
                currentDocument.setTries(tries);
            QuizResult2 gameEntity = data.getParcelableExtra("DOC_GAME");
            if (gameEntity != null) {
                ArrayList<QuizResult2> games = new ArrayList<>();
                games.add(gameEntity);
                currentDocument.setGames(games);
                ((ArrayList) currentDocument.getGames()).set(0, gameEntity);
                ((QuizResult2) currentDocument.getGames().get(0)).setResults(gameEntity.getResults());
            }
            if (documents != null)
                for (int i = 0; i < documents.size(); i++) {
                    ContentItem doc = documents.get(i);
                    if (doc.getId().equals(currentDocument.getId())) {
                        refreshItem(i);
                    }
                }

        }
    }

    // Shows or hides the header and the search bar depending on the scroll direction
    @Override
    public final void onVisibilityChanged(boolean scrollingUp) {
        // Scrolling down hides only one element per call, in this order of preference: the host
        // menu, then the search area, then the header. Scrolling up acts only once the list is
        // back at its top.
        View searchButton = rootView.findViewById(R.id.container_button_search);
        if (headerHeight == 0) {
            headerHeight = headerContainer.getMeasuredHeight();
        }
        if (searchBarHeight == 0) {
            searchBarHeight = DimensionUtils.dpToPx(getContext(), 50);
        }
        if (!scrollingUp) {
            if (getContext() instanceof MenuActivity && MenuActivity.menuVisible) {
                hostActivity.onItemAction(false, null, 0);
            } else if (searchersContainer.getVisibility() == View.VISIBLE) {
                View container = searchersContainer;
                AnimationHelper.animateSearchBar(false, container, container.getMeasuredHeight(), 0, 1.0F, 0.0F, 200,
                        searchButton, rootView, false);
                // Pull-to-refresh is allowed only while the search area is shown at the top, so it
                // is turned off when the search area hides.
                setRefreshEnabled(false);
            } else if (headerContainer.getVisibility() == View.VISIBLE) {
                AnimationHelper.animateHeight(false, headerContainer, headerHeight, 0, 1.0F, 0.0F, 200);
            }
        } else if (!documentList.canScrollVertically(-1)) {
            if (getContext() instanceof MenuActivity && !MenuActivity.menuVisible
                    && !DrawableUtils.isStrictlyWithin(headerContainer, rootView)
                    && headerContainer.getVisibility() == View.GONE && isNotRootFolder()) {
                hostActivity.onItemAction(true, headerContainer, headerHeight);
                AnimationHelper.animateHeight(true, headerContainer, 0, headerHeight, 0.0F, 1.0F, 200);
            } else if (getContext() instanceof MenuActivity && !MenuActivity.menuVisible) {
                hostActivity.onItemAction(true, null, 0);
            } else if (!DrawableUtils.isStrictlyWithin(headerContainer, rootView)
                    && headerContainer.getVisibility() == View.GONE && isNotRootFolder()) {
                AnimationHelper.animateHeight(true, headerContainer, 0, headerHeight, 0.0F, 1.0F, 200);
            } else if (!DrawableUtils.isStrictlyWithin(searchersContainer, rootView)
                    && searchersContainer.getVisibility() == View.GONE) {
                // With search text in the open bar, the area opens to two bar heights, or three
                // when sLayoutMode is 2; a 50dp bar therefore opens to 100dp or 150dp.
                if (searchVisible && searchEditText != null && searchEditText.getText().toString().length() > 0) {
                    AnimationHelper.animateSearchBar(true, searchersContainer, 0,
                            sLayoutMode == 2 ? searchBarHeight * 3 : searchBarHeight * 2, 0.0F, 1.0F, 200,
                            searchButton, rootView, true);
                } else {
                    // An open bar with no text is toggled closed through the search button before
                    // the single-height reveal, so the layout matches the animated height.
                    if (searchVisible) {
                        searchButtonContainer.callOnClick();
                    }
                    AnimationHelper.animateSearchBar(true, searchersContainer, 0, searchBarHeight, 0.0F, 1.0F, 200,
                            searchButton, rootView, true);
                }
                setRefreshEnabled(true);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // Receivers are registered here and unregistered in onDestroyView.
        super.onCreateView(inflater, container, savedInstanceState);
        // Every later step and every receiver depends on these three references, so they are set
        // before anything is registered or loaded.
        handler30 = new Handler();
        appController = WikiQuizApplication.appComponent;
        hostActivity = (app.challenges.ContentListener) getContext();
        settings = CurrentColorRecord.findCurrent();
        if (getContext() != null) {
            IntentFilter pathFilter = BroadcastFilters.forAction("UPDATE_PATH");
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getContext()).registerReceiver(pathReceiver, pathFilter);
            IntentFilter myFilter = new IntentFilter();
            myFilter.addAction("UPDATE_COMMENT");
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getContext()).registerReceiver(commentReceiver, myFilter);
            IntentFilter favouriteFilter = new IntentFilter();
            favouriteFilter.addAction("UPDATE_FAVOURITE");
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getContext()).registerReceiver(favouriteReceiver, favouriteFilter);
            IntentFilter likeFilter = new IntentFilter();
            likeFilter.addAction("UPDATE_LIKE");
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getContext()).registerReceiver(likeReceiver, likeFilter);
            IntentFilter progressFilter = new IntentFilter();
            progressFilter.addAction("UPDATE_PROGRESS");
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getContext()).registerReceiver(progressReceiver, progressFilter);
            IntentFilter removeNewFilter = new IntentFilter();
            removeNewFilter.addAction("REMOVE_NEW");
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getContext()).registerReceiver(removeNewReceiver, removeNewFilter);
            IntentFilter myDocumentFilter = new IntentFilter();
            myDocumentFilter.addAction("UPDATE_DOCUMENT");
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getContext()).registerReceiver(documentReceiver, myDocumentFilter);
            IntentFilter testBarsFilter = new IntentFilter();
            testBarsFilter.addAction("UPDATE_TEST_BARS");
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getContext()).registerReceiver(testBarsReceiver, testBarsFilter);
            IntentFilter docGameFilter = new IntentFilter();
            docGameFilter.addAction("UPDATE_DOC_GAME");
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getContext()).registerReceiver(docGameReceiver, docGameFilter);
            IntentFilter pauseVideoFilter = new IntentFilter();
            pauseVideoFilter.addAction("PAUSE_VIDEO");
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getContext()).registerReceiver(pauseVideoReceiver, pauseVideoFilter);
        }

        appBarLayout = rootView.findViewById(R.id.detail_event_task_appbar_layout);
        searchersContainer = rootView.findViewById(R.id.container_searchers);
        filterLayout = rootView.findViewById(R.id.flexbox_layout);
        searchBar2Container = rootView.findViewById(R.id.container_search_bar2);

        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        // The app bar gets FixAppBarLayoutBehavior as its coordinator behaviour.
        params.setBehavior(new FixAppBarLayoutBehavior());

        newIcon = rootView.findViewById(R.id.img_document_search_new_icon);
        searchButtonContainer = rootView.findViewById(R.id.container_search_bar1_in);
        searchIcon = rootView.findViewById(R.id.image_search_bar1);
        searchActionIcon = rootView.findViewById(R.id.image_search_bar2);
        unseenIcon = rootView.findViewById(R.id.img_document_search_completed_icon);
        playIcon = rootView.findViewById(R.id.img_document_search_playable_icon);
        testIcon = rootView.findViewById(R.id.img_document_search_test_icon);
        shareLinkIcon = rootView.findViewById(R.id.img_document_search_share_link_icon);
        playFilterLayout = rootView.findViewById(R.id.layout_filter_play);
        testFilterLayout = rootView.findViewById(R.id.layout_filter_test);
        completedFilterLayout = rootView.findViewById(R.id.layout_filter_completed);
        favFilterLayout = rootView.findViewById(R.id.layout_filter_fav);
        newFilterLayout = rootView.findViewById(R.id.layout_filter_new);
        rankingFilterLayout = rootView.findViewById(R.id.layout_filter_ranking);
        downloadFilterLayout = rootView.findViewById(R.id.layout_filter_download);
        shareLinkFilterLayout = rootView.findViewById(R.id.layout_filter_share_link);
        favIcon = rootView.findViewById(R.id.img_document_search_fav_icon);
        rankingIcon = rootView.findViewById(R.id.img_document_search_ranking_icon);
        downloadIcon = rootView.findViewById(R.id.img_document_search_download_icon);

        ImageLoader2.loadImage("DOCUMENTATION_TOOLBAR_FILTER_RATE", rankingIcon);
        ImageLoader2.loadImage("DOCUMENTATION_TOOLBAR_FILTER_DOWNLOAD_SEARCH_BAR", downloadIcon);
        ImageLoader2.loadImage("DOCUMENTATION_TOOLBAR_FILTER_SEARCH", searchIcon);
        ImageLoader2.loadImage("DOCUMENTATION_TOOLBAR_FILTER_NOT_SEEN", unseenIcon);
        ImageLoader2.loadImage("DOCUMENTATION_TOOLBAR_FILTER_PLAY", playIcon);
        ImageLoader2.loadImage("DOCUMENTATION_TOOLBAR_FILTER_TEST", testIcon);
        ImageLoader2.loadImage("DOCUMENTATION_TOOLBAR_FILTER_SHARE_LINK", shareLinkIcon);

        if (rootView.findViewById(R.id.recycler_folders) != null) {
            documentList = rootView.findViewById(R.id.recycler_folders);
            documentList.setItemViewCacheSize(10);
            documentList.getViewTreeObserver().addOnGlobalLayoutListener(new DocumentLayoutListener(this));
            documentList.setCallback(this);
            RecyclerView.ItemAnimator animator = documentList.getItemAnimator();
            // Change animations are turned off so payload and item refreshes redraw rows in place
            // without a crossfade.
            if (animator instanceof androidx.recyclerview.widget.SimpleItemAnimator)
                ((androidx.recyclerview.widget.SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        colorView = rootView.findViewById(R.id.recycler_color);
        if (rootView.findViewById(R.id.recycler_background) != null)
            backgroundImage = rootView.findViewById(R.id.recycler_background);
        swipeRefreshLayout = this.rootView.findViewById(R.id.swiperefresh_folders);

        searchEditText = this.rootView.findViewById(R.id.et_document_search);
        searchEditText.setTypeface(AppFonts.getInstance().regularTypeface);

        if (documentList != null) {

            documentList.setMotionEventSplittingEnabled(false);
            documentList.setHasFixedSize(true);

        }

        swipeRefreshLayout.setOnRefreshListener(new DocumentRefreshListener(this));
        documentList.addOnScrollListener(new DocumentScrollListener(this));

        if (settings != null && settings.getPrimaryColor() != 0) {
            swipeRefreshLayout.setColorSchemeColors(settings.getPrimaryColor());
        }

        // Refresh stays off until onVisibilityChanged reveals the search area.
        setRefreshEnabled(false);


        // The order added here defines the filter indices shared with filterIcons, filterStates,
        // isFilterEnabled and applySearch; reordering one list without the others would mismatch
        // icons and filters.
        filterContainers = new ArrayList<>();
        filterContainers.add(playFilterLayout);
        filterContainers.add(testFilterLayout);
        filterContainers.add(completedFilterLayout);
        filterContainers.add(favFilterLayout);
        filterContainers.add(newFilterLayout);
        filterContainers.add(shareLinkFilterLayout);
        filterContainers.add(downloadFilterLayout);
        filterContainers.add(rankingFilterLayout);

        filterStates = new ArrayList<>();

        for (int i = 0; i < 8; i++) {
            filterStates.add(false);
        }

        filterIcons = new ArrayList<>();

        filterIcons.add(playIcon);
        filterIcons.add(testIcon);
        filterIcons.add(unseenIcon);
        filterIcons.add(favIcon);
        filterIcons.add(newIcon);
        filterIcons.add(shareLinkIcon);
        filterIcons.add(downloadIcon);
        filterIcons.add(rankingIcon);

        // A folder set before onCreateView is kept; otherwise its visual-mode relation is replaced
        // by a list holding only the ARGS_VISUAL_MODE style, since loadDocuments and bindHeader
        // read get(0).
        if (folder == null) {
            folder = getArguments().getParcelable("ARGS_FOLDER");
            ArrayList<TileStyle> styles = new ArrayList<>();
            if (folder.transactional)
                folder.setRelationValue("visual_mode", styles);
            folder.setRelation(folder.fields.visualModeRelation, styles);
            TileStyle visualModeStyle = getArguments().getParcelable("ARGS_VISUAL_MODE");
            folder.getVisualModes().add(visualModeStyle);
        }

        UserSession userSettings = UserSession.getCurrent();
        showSearchFilters = (Boolean) userSettings.values.get(userSettings.fields.listModeSwitch);
        isRootFolder = getArguments().getBoolean("ARGS_IS_ROOT_FOLDER");
        // The folder's own advanced-view flag (false when unset) decides the mode when search
        // filters are hidden or this is a root folder with no subfolders; the && binds tighter, so
        // either case is enough. Otherwise sVisualModeOverride decides.
        if (!showSearchFilters || isRootFolder && folder.totalFolderChildren == 0) {
            isVisualMode = folder.values.get(folder.fields.advancedViewModeColumn) != null ? (Boolean) folder.values.get(folder.fields.advancedViewModeColumn) : false;
        } else {
            isVisualMode = sVisualModeOverride == null ? false : sVisualModeOverride;
        }

        // The test filter depends on the progress-filter setting, while the play filter depends on
        // games being enabled.
        showTestFilter = session.getProgressFilterEnabled();
        showPlayFilter = session.getGamesEnabled();

        if (tileParentColor == 0)
            tileParentColor = getArguments().getInt("ARGS_TILE_PARENT_COLOR");

        worldTabId = getArguments().getInt("WORLD_TAB_ID");

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        searchEditText.setHint(TranslationUtils.getTranslation(R.string.TR_BUSCAR_DOCUMENTO));
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));

        searchActionIcon.setTag("SEARCH");
        searchActionIcon.setOnClickListener(this);

        searchBar2Container.setTag("SEARCH");
        searchBar2Container.setOnClickListener(this);

        searchButtonContainer.setTag("TAG_SEARCH_BUTTON");
        searchButtonContainer.setOnClickListener(this);

        searchIcon.setTag("TAG_SEARCH_BUTTON");
        searchIcon.setOnClickListener(this);
        documentList.requestFocus();
        // Only filters passing isFilterEnabled are made visible and get a listener; each icon's
        // Integer tag is its index, read back by onClick's default branch.
        for (int i = 0; i < filterStates.size(); i++) {

            ImageView iconView = filterIcons.get(i);
            View containerView = filterContainers.get(i);

            if (isFilterEnabled(i)) {

                containerView.setVisibility(View.VISIBLE);
                iconView.setTag(i);
                iconView.setOnClickListener(this);
            }
        }

        // The first load is unfiltered; the header and search heights are measured after layout,
        // in the two posted runnables.
        loadDocuments(false, null, null);
        searchActive = false;
        searchersContainer.post(new Runnable() {
            @Override
            public void run() {
                searchBarHeight = searchersContainer.getMeasuredHeight();
            }
        });
        headerContainer.post(new Runnable() {
            @Override
            public void run() {
                headerHeight = headerContainer.getMeasuredHeight();
            }
        });

        return rootView;
    }

    /**
     * Normal loads rebuild both adapters and choose a grid of child folders, a plain document list
     * or a player list. Filtered loads append results to the adapters already in place. isComplete
     * compares loaded children with the totals: 20 loaded out of 35 gives false, so the adapter is
     * told more items remain.
     */
    public final void loadDocuments(boolean filter, ArrayList<Folder> folders, ArrayList<ContentItem> docs) {

        int documentSize = folder.getDocuments().size() + folder.getFolders().size();
        int totalSize = folder.totalDocumentChildren + folder.totalFolderChildren;
        boolean isComplete = documentSize >= totalSize;

        if (filter) {

            if (folder.totalFolderChildren > 0) {

                // Search results for a folder with subfolders are appended to the existing grid
                // and sorted again with IndexComparator.
                searchAdapter.folders.addAll(folders);
                FolderAdapter mAdapter = searchAdapter;
                Collections.sort(mAdapter.folders, new IndexComparator());
                mAdapter.notifyDataSetChanged();
            } else if (folder.getDocuments().size() != 0) {

                ArrayList<ContentItem> searchDocuments = folder.getDocuments();

                if (session.isRatingEnabled() && filterStates.get(7)) {
                    sortDocuments(searchDocuments);
                }

                // `documents` is set to the folder's list, while the adapter receives the separate
                // docs argument.
                this.documents = searchDocuments;

                documentAdapter.addItems(docs, !isComplete);
                documentAdapter.notifyDataSetChanged();
            }

        } else { // Normal load

            searchAdapter = new FolderAdapter(getActivity(), this, folder);
            // Style 1 is the plain card and style 7 the player card; onRangeChanged acts only on
            // style 7.
            int viewMode = !isVisualMode ? 1 : 7;

            documentAdapter = new SmartListAdapter(
                    getContext(), this, viewMode,
                    0, documentList, null, false,
                    worldTabId, ((TileStyle) folder.getVisualModes().get(0)).getListColor());
            documentAdapter.setHasStableIds(false);

            TileStyle style = null;
            if (folder.getVisualModes() != null && folder.getVisualModes().size() > 0)
                style = (TileStyle) folder.getVisualModes().get(0);
            if (colorView != null) {
                colorView.setBackgroundColor(Color.TRANSPARENT);
            }
            // A background image is used only when the style enables it and names one. A
            // downloaded copy is loaded from the images directory by its last path segment;
            // otherwise it is fetched remotely. With the veil flag set, the folder colour is laid
            // over it with the style's alpha.
            if (style != null && (boolean) style.values.get(style.fields.showBackgroundImageColumn) && style.getBackgroundImage() != null) {
                if (DocumentationManager.isFileDownloaded(style.getBackgroundImage()) && backgroundImage != null) {
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    ImageView target = backgroundImage;
                    String image = style.getBackgroundImage();
                    Objects.requireNonNull(imageLoader);
                    AppLogger.log("LOAD_IMAGE: " + image);
                    String path = new StringBuilder("file:///")
                            .append(((WikiQuizApplication) BaseTranslatedActivity.instance).getImagesDirectory())
                            .append(File.separator)
                            .append(FileUtils.lastPathSegment(image)).toString();
                    target.setImageURI(android.net.Uri.parse(path));
                } else {
                    if (backgroundImage != null)
                        ImageLoader.getInstance().load(backgroundImage, style.getBackgroundImage());
                }
                if ((boolean) style.values.get(style.fields.parentColorVeilColumn)) {
                    if (colorView != null) {
                        colorView.setBackgroundColor(DrawableUtils.withAlpha(folder.getDomId(),
                                style.getColorAlpha()));
                    }
                }
            } else {
                // Without a background image, the colour layer shows the folder colour at full
                // opacity.
                if (colorView != null) {
                    colorView.setBackgroundColor(folder.getDomId());
                }
            }

            // Subfolders take priority: a folder with any child folders shows the grid even if it
            // also has documents.
            if (folder.totalFolderChildren > 0) {
                GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
                documentList.setLayoutManager(layoutManager);

                documentList.setAdapter(searchAdapter);
                documentList.setBackgroundColor(Color.TRANSPARENT);

                ArrayList<Folder> childFolders;
                childFolders = folder.getFolders();
                searchAdapter.folders.clear();
                searchAdapter.folders.addAll(childFolders);
                searchAdapter.fallbackColor = tileParentColor;
                searchAdapter.styleSource = folder;

                FolderAdapter mAdapter = searchAdapter;
                Collections.sort(mAdapter.folders, new IndexComparator());
                mAdapter.notifyDataSetChanged();
                documentList.scrollToPosition(0);

            } else if (folder.getDocuments().size() != 0 && !isVisualMode) {

                Folder mFolder = folder;
                documentList.setLayoutManager(new LinearLayoutManager(getActivity()));
                documentList.setAdapter(documentAdapter);
                // The swipe menu is set up only for plain cards; the player branch below skips it.
                setupDocumentMenu();
                documentList.setBackgroundColor(KeyboardUtils.parseColor(((TileStyle) mFolder.getVisualModes().get(0)).getListColor()));
                if (colorView != null)
                    colorView.setBackgroundColor(Color.WHITE);

                // Each document gets a reference to its folder before being handed to the adapter.
                for (ContentItem d : mFolder.getDocuments())
                    d.setFolder(mFolder);
                ArrayList<ContentItem> docs2 = mFolder.getDocuments();

                // With rating enabled and the ranking filter (index 7) on, documents are reordered
                // in place by rating, highest first.
                if (session.isRatingEnabled() && filterStates.get(7)) {
                    sortDocuments(docs2);
                }

                this.documents = docs2;
                documentAdapter.replaceItems(docs2, !isComplete);
                documentAdapter.notifyDataSetChanged();
                documentList.scrollToPosition(0);

            } else if (folder.getDocuments().size() != 0 && isVisualMode) {

                Folder mFolder = folder;
                documentList.setLayoutManager(new LinearLayoutManager(getActivity()));
                documentList.setAdapter(documentAdapter);
                documentList.setBackgroundColor(KeyboardUtils.parseColor(((TileStyle) mFolder.getVisualModes().get(0)).getListColor()));
                if (colorView != null)
                    colorView.setBackgroundColor(Color.WHITE);

                for (ContentItem d : mFolder.getDocuments())
                    d.setFolder(mFolder);
                ArrayList<ContentItem> docs2 = mFolder.getDocuments();

                if (session.isRatingEnabled() && filterStates.get(7)) {
                    sortDocuments(docs2);
                }

                documentAdapter.replaceItems(docs2, !isComplete);
                this.documents = docs2;
                documentAdapter.notifyDataSetChanged();
                pendingRefresh = true;
                documentList.scrollToPosition(0);

            }

            // When the folder has neither subfolders nor documents, the list keeps its previous
            // layout and adapter, but the header is still rebuilt.
            documentList.bringToFront();
            bindHeader(rootView);
            updateHeaderVisibility();
        }
    }

    public final void sortDocuments(ArrayList<ContentItem> documents) {
        // Sorts in place, so the caller's list, often the folder's own, is reordered.
        Collections.sort(documents, new DocumentComparator());
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The ten receivers registered in onCreateView are removed here. onCancelled removes the
        // download-progress receiver, and dropping the socket listener stops callbacks to a
        // destroyed view.
        if (getContext() != null) {
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(favouriteReceiver);
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(likeReceiver);
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(commentReceiver);
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(progressReceiver);
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(removeNewReceiver);
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(documentReceiver);
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(testBarsReceiver);
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(pauseVideoReceiver);
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(pathReceiver);
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(docGameReceiver);
        }
        onCancelled();
        appController.removeListener(this);

        if (progressDialog != null) progressDialog.dismiss();
    }

    /**
     * Blocked documents do nothing. A pending test, or an empty game or poll, is marked in
     * progress, viewed and opened straight as a game. Any other document registers this fragment
     * for socket updates and opens the detail screen with the given operation, such as making a
     * comment. The posicion argument is not used.
     */
    public final void openDocument(ContentItem doc, int posicion, Integer documentTab, String operationToPerform) {

        if (doc.isBlocked) return;

        if (doc.isTestPending() || doc.isEmptyGame() || doc.isEmptyPoll()) {
            appController.setInProgress(getContext(), doc);
            appController.startViewing(getContext(), doc);
            Navigator.openIndividualGame(doc, null, getContext(), false, false, false,
                    false, false);

        } else {

            appController.addListener(this);
            DocumentNavigator.openDocumentChecked(getContext(), doc, -1, 0, documentTab, false,
                    operationToPerform, false, false, false);

        }
    }

    /**
     * Refresh is enabled only when requested and the device is online; a missing context counts as
     * online.
     */
    public final void setRefreshEnabled(boolean enabled) {
        boolean isEnabled = false;
        if (enabled)
            isEnabled = getContext() == null || NetworkUtils.isConnected(getContext());
        refreshEnabled = isEnabled;
        swipeRefreshLayout.setEnabled(isEnabled);
    }

    @Override
    public final void onItemClicked(Folder clickedFolder, int worldTabId) {
        if (folderListener != null)
            folderListener.onItemClicked(clickedFolder, worldTabId);
    }

    @Override
    public final void onIdChanged(long id) {
        hostActivity.onDocumentId(id);
    }

    @Override
    public final void onIdChanged(Long id, int worldTabId) {

    }

    @Override
    public final void onItemAdded(ContentItem doc) {

    }

    @Override
    public final void onItemRemoved(ContentItem doc) {

    }

    /**
     * Without a laid-out first row, visibility depends only on whether this is a root folder;
     * otherwise the header also needs the list scrolled to its top.
     */
    public final void updateHeaderVisibility() {
        if (headerContainer == null || documentList == null || documentList.getLayoutManager() == null
                || documentList.getChildAt(0) == null) {
            if (headerContainer != null) {
                headerContainer.setVisibility(isNotRootFolder() ? View.VISIBLE : View.GONE);
            }
            return;
        }
        boolean succeeded = !documentList.canScrollVertically(-1);
        headerContainer.setVisibility(isNotRootFolder() && succeeded ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onClear() {
        loadingDialog = new SpinnerDialog(getContext());
        loadingDialog.show();
    }

    /**
     * Download progress is received only from when a download starts until onCancelled removes the
     * receiver.
     */
    @Override
    public final void onStarted() {
        if (getContext() != null) {
            IntentFilter downloadProgressFilter = BroadcastFilters.forAction("countdown_broadcast");
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getContext()).registerReceiver(downloadProgressReceiver, downloadProgressFilter);
        }
    }

    @Override
    public final void onUpdate(ContentItem doc, long id) {

        // The dialog is posted to handler30, while the row progress is updated at once.
        handler30.post(new ShowDialogRunnable(this, doc, id));
        updateDocumentProgress(doc);
    }

    @Override
    public final void onFinished() {
        onCancelled();
    }

    @Override
    public final void onComplete() {
        if (getContext() != null) {
            try {
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(eraseProgressReceiver);
            } catch (IllegalArgumentException e) {
                // Any IllegalArgumentException from the unregister is logged instead of thrown.
                AppLogger.log("IllegalArgumentException catched: broadcastEraseProgress receiver is not registered");
            }
        }
    }

    @Override
    public final void onError() {

    }

    @Override
    public final void onDismiss() {
        // The selected document is marked in progress again when a dialog is dismissed; it is read
        // without a null check.
        WikiQuizApplication.appComponent.setInProgress(getContext(), currentDocument);
    }

    @Override
    public final void onPause() {
        super.onPause();
        
        // Forces the next onRangeChanged to rebind the selected row even though its view has not
        // changed.
        resumed = true;

        // In visual mode the reading session of the selected document is finished before the
        // player is paused.
        if (isVisualMode && getContext() != null && currentDocument != null)
            stopPlayback(currentDocument);

        if (currentViewHolder != null) {
            if (currentViewHolder instanceof AdvancedDocumentHolder)
                ((AdvancedDocumentHolder) currentViewHolder).player.pause();
        }
    }

    /**
     * Does nothing unless a viewing was started, so finishReading and the countdown stop run once
     * per started view.
     */
    public final void stopPlayback(ContentItem doc) {
        if (playbackStarted) {
            appController.finishReading(getContext(), doc);
            CountdownHelper.stop();
            playbackStarted = false;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        
        if (loadingDialog != null)
            loadingDialog.cancel();
        appBarLayout.animate();
        AppLogger.log("DocFragment onResume");
        // Passing the stored flag back in checks connectivity again, since it may have changed
        // while paused.
        setRefreshEnabled(refreshEnabled);
        // Replays the selection of the row that was current, with autoplay suppressed, which
        // rebinds its media because onPause set resumed.
        if (currentPosition != null) {
            skipAutoPlay = true;
            onRangeChanged(currentPosition, -1);
        }

        appController.addListener(this);
    }

    /**
     * Unlike documentReceiver, this sets progress directly, so it can lower it; a null progress
     * becomes 0. Only the first matching item is updated, its new flag is cleared, and only its
     * progress payload is redrawn.
     */
    public final void updateDocumentProgress(ContentItem doc) {
        int progress = doc.getProgress() == null ? 0 : doc.getProgress();
        if (documents != null)
            for (int i = 0; i < documents.size(); i++) {

                ContentItem docu = this.documents.get(i);
                if (docu.getId().equals(doc.getId())) {
                    docu.setProgress(progress);
                    docu.setViewed(doc.isViewed());
                    docu.setCompleted(doc.isCompleted());
                    docu.setNew(false);
                    notifyItemPayload(i, "PAYLOAD_PROGRESS");
                    break;
                }
            }
    }

    @Override
    public final void onStatus(String status, int id) {

    }

    @Override
    public final void onItemUpdated(ContentItem document) {
        ApiRequest request = new ApiRequest(document.getPathId());
        this.executeRequest(request, new TileParser(), this);
    }

    @Override
    public final void onRefreshed() {

    }

    @Override
    public final void onItemSelected(ContentItem document) {
        // Loads the document's level data through a DocumentLoadCallback; the result also arrives
        // via onSuccess.
        executeRequest(new LevelRequest(document.getId()), new DocumentLoadCallback(getContext(), document), this);
    }

    /**
     * Selects the row at adapter position `position` for playback. itemCount is the child index of
     * its view in the list, or -1 to reuse currentItemView. Out-of-range positions or an empty
     * adapter return at once.
     */
    @Override
    public final void onRangeChanged(int position, int itemCount) {

        if (documentAdapter.getItemCount() == 0 || position >= documentAdapter.getItemCount())
            {
            return;
        }
        // Restarts the header-hide timer and stops the previous player before anything else, so
        // only one row plays at a time.
        onEnabledChanged(false);
        if (currentViewHolder != null) {
            if (currentViewHolder instanceof AdvancedDocumentHolder)
                ((AdvancedDocumentHolder) currentViewHolder).player.stop();
        }
        if (getContext() instanceof Activity && ((Activity) getContext()).isFinishing())
            return;

        documentList.setSnapTime(false);
        documentList.setLastSnap(position);

        View view = null;
        if (itemCount == -1)
            view = currentItemView;
        else
            view = documentList.getChildAt(itemCount);

        // For the last item, a missing child at index 1 falls back to child 0, the only view left
        // on screen.
        if (position == documentList.getAdapter().getItemCount() - 1 && view == null && itemCount == 1) {
            view = documentList.getChildAt(0);
        }

        // Everything below needs player cards; plain lists stop here.
        if (documentAdapter.cardStyle != 7)
            return;

        boolean isSameCurrentRow = currentItemView != null && currentItemView.equals(view);
        // Rebinding happens only for a different row view, or after a pause; the old document's
        // reading session is finished first.
        if (resumed || !isSameCurrentRow) {

            View finalView = view;
            if (currentDocument != null) {
                stopPlayback(currentDocument);
            }

            int pos = documentList.getChildAdapterPosition(view);

            if (pos != -1) {

                SmartListAdapter adapter = ((SmartListAdapter) documentList.getAdapter());
                ContentItem doc = (ContentItem) adapter.items.get(pos);
                if (doc.getId() != -1L && documentList.getChildViewHolder(view) instanceof AdvancedDocumentHolder) {
                    final AdvancedDocumentHolder currentHolder = (AdvancedDocumentHolder) documentList.getChildViewHolder(view);
                    try {
                        currentHolder.player.listener = this;
                        // The controls read the bound document, so it is bound first.
                        currentHolder.player.bindMedia(doc);
                        // Autoplay needs a session, no pending skip, autoplay enabled, and either
                        // Wi-Fi or a downloaded copy; mobile data alone binds the controls paused.
                        if (UserSession.getCurrent() != null && !skipAutoPlay && UserSession.getCurrent().isAutoplayEnabled()
                                && ((NetworkUtils.isOnWifi(getContext())) || doc.isDownloaded())) {
                            currentHolder.player.setupControls(true);
                        } else {
                            currentHolder.player.setupControls(false);
                        }
                        skipAutoPlay = false;
                        if (UserSession.getCurrent() != null && doc.getContentType().equals(ContentType.GALLERY)) {
                            currentHolder.resetGallery(0, 0);
                        }

                        // Web content plays from its local file when present, otherwise from its
                        // URL when online; offline with no file it stops and tells the user.
                        if (doc.isWebContent() && doc.hasLocalFile()) {
                            currentHolder.player.play("file:///" + doc.getLocalFilePath());
                        } else if (getContext() != null && doc.isWebContent() && NetworkUtils.isConnected(getContext())) {
                            currentHolder.player.play(doc.getContentUrl());
                        } else {
                            if (doc.isWebContent()) {
                                currentHolder.player.stop();
                                DialogUtils.showMessage(getContext(), TranslationUtils.getTranslation(R.string.TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION));
                            } else {
                                currentHolder.player.stop();
                            }
                        }
                        notifyItemPayload(position, "PAYLOAD_ALPHA");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (doc.getId().longValue() != -1) {

                    final RecyclerView.ViewHolder currentViewHolder = documentList.getChildViewHolder(finalView);
                    // The current-row fields are assigned in a posted runnable, so for the rest of
                    // this call currentDocument still names the previous document.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            DocumentFragment.this.currentDocument = doc;
                            currentPosition = position;
                            currentItemView = finalView;
                            DocumentFragment.this.currentViewHolder = currentViewHolder;
                        }
                    });

                    // The new flag is cleared on the server and locally at once, so later passes
                    // do not repeat the request.
                    if (doc.isNew()) {
                        appController.removeNew(getContext(), doc);
                        doc.setNew(false);
                    }

                    {

                        if (UserSession.getCurrent() != null && (doc.getContentType().equals(ContentType.GALLERY) || doc.getContentType().equals(ContentType.IMAGE) ||
                                doc.getContentType().equals(ContentType.VIDEO) || doc.getContentType().equals(ContentType.AUDIO))) {

                            // Images count as completed as soon as they are shown. Media views
                            // start once per selection when online or stored locally, and
                            // documents with a minimum time schedule ScoreRunnable after one
                            // second if not yet completed.
                            if (doc.getContentType().equals(ContentType.IMAGE))
                                WikiQuizApplication.appComponent.setCompleted(getContext(), doc);
                            if (!playbackStarted && getContext() != null &&
                                    (NetworkUtils.isConnected(getContext()) || doc.hasLocalFile())) {

                                doc.setViewed(true);
                                appController.startViewing(getContext(), doc);
                                playbackStarted = true;

                                if (!doc.isCompleted() && doc.hasMinimumTime())
                                    new Handler().postDelayed(new ScoreRunnable(this, doc), 1000);
                            }

                            onItemSelected(doc);
                        }
                    }
                }
            }
            // Cleared only after a rebind, so a pause still forces the next selection to rebind.
            resumed = false;
        }
    }

    @Override
    public final void onCancel() {
        if (getContext() != null) {
            // The erase-progress receiver is live from here until onComplete removes it.
            IntentFilter vibrateFilter = BroadcastFilters.forAction("SEND_ERASE_PROGRESS");
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getContext()).registerReceiver(eraseProgressReceiver, vibrateFilter);
        }
    }

    @Override
    public final void onCancelled() {
        if (getContext() != null) {
            try {
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(downloadProgressReceiver);
            } catch (IllegalArgumentException e) {
                AppLogger.log("IllegalArgumentException catched: broadcastDownloadProgress receiver is not registered");
            }
        }
    }

    @Override
    public final void onFlagChanged(Boolean isPlaying) {

    }

    /**
     * Maps a filter index to its session settings. Index 1 (test) is gated by showPlayFilter like
     * index 0, and index 4 (new) needs only its own setting. Indices outside 0 to 7 give false.
     */
    public final boolean isFilterEnabled(int pos) {

        if (pos == 2 && showTestFilter && (Boolean) session.values.get(session.fields.progressFilter))
            return true;
        if (pos == 0 && showPlayFilter && (Boolean) session.values.get(session.fields.playFilter))
            return true;
        if (pos == 1 && showPlayFilter && (Boolean) session.values.get(session.fields.testFilter))
            return true;
        if (pos == 3 && session.getFavouritesEnabled() && (Boolean) session.values.get(session.fields.favouriteFilter))
            return true;
        if (pos == 4 && (Boolean) session.values.get(session.fields.newFilter))
            return true;
        if (pos == 7 && session.isRatingEnabled() && (Boolean) session.values.get(session.fields.rankingFilter))
            return true;
        if (pos == 6 && session.isDownloadEnabled() && (Boolean) session.values.get(session.fields.downloadFilter))
            return true;
        if (pos == 5 && session.isShareLinkEnabled() && (Boolean) session.values.get(session.fields.shareLinkFilter))
            return true;

        return false;
    }

    public final boolean isNotRootFolder() {
        return !isRootFolder;
    }

    @Override
    public final void onClick(View v) {

        // Tags tell the controls apart: "TAG_SEARCH_BUTTON" for the search toggle, "SEARCH" for
        // the action icon and bar, and an Integer filter index for each filter icon.
        switch (v.getTag().toString()) {

            case "TAG_SEARCH_BUTTON":
                RecyclerView.ViewHolder viewHolder = currentViewHolder;
                if (viewHolder != null) {
                    if (viewHolder instanceof AdvancedDocumentHolder)
                        ((AdvancedDocumentHolder) viewHolder).player.pause();
                }
                // Opening the bar sizes the search area to bar height plus filter row height.
                // Closing it shrinks the area to the filter row, clears the text and resets the
                // icon, then applySearch reloads unfiltered unless a filter is still on.
                if (!searchVisible) {
                    searchVisible = true;
                    searchButtonContainer.setBackground(((WikiQuizApplication)BaseTranslatedActivity.instance).getResources().getDrawable(R.drawable.bg_corner_dark_gray));
                    searchBar2Container.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) searchersContainer.getLayoutParams();
                    int height = searchBarHeight + filterLayout.getMeasuredHeight();
                    params.height = height;
                    searchersContainer.setLayoutParams(params);
                } else {
                    searchVisible = false;
                    searchButtonContainer.setBackground(((WikiQuizApplication)BaseTranslatedActivity.instance).getResources().getDrawable(R.drawable.bg_corner_gray));
                    searchBar2Container.setVisibility(View.GONE);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) searchersContainer.getLayoutParams();
                    int height = filterLayout.getMeasuredHeight();
                    params.height = height;
                    searchersContainer.setLayoutParams(params);
                    searchEditText.setText("");
                    searchActionIcon.setImageDrawable(((WikiQuizApplication) BaseTranslatedActivity.instance).getResources().getDrawable(R.drawable.ico_filter_search));
                    searchActionIcon.setColorFilter(null);
                    searchActive = false;
                    applySearch(false, null, null);
                }
                break;
            case "SEARCH":
                // While active, the tap acts as close: the text is cleared, and the applySearch
                // call below reloads without it.
                if (searchActive) {
                    searchEditText.setText("");
                    searchActionIcon.setImageDrawable(((WikiQuizApplication)BaseTranslatedActivity.instance).getResources().getDrawable(R.drawable.ico_filter_search));
                    searchActionIcon.setColorFilter(null);
                    searchActive = false;
                } else {
                    if (searchVisible && searchEditText != null && searchEditText.getText().length() > 0) {
                        searchActionIcon.setImageDrawable(((WikiQuizApplication)BaseTranslatedActivity.instance).getResources().getDrawable(R.drawable.ic_close));
                        searchActionIcon.setColorFilter(new PorterDuffColorFilter(getContext().getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_IN));
                        searchActive = true;
                    }
                }
                applySearch(false, null, null);
                break;
            default:
                // A filter tap flips that index's state only once documentAdapter exists. A dark
                // background marks an active filter; the search is then rerun with the new states.
                int i = (int) v.getTag();
                boolean enabled = filterStates.get(i);
                if (documentAdapter != null) {
                    if (!enabled) {
                        filterStates.set(i, true);
                    } else {
                        filterStates.set(i, false);
                    }

                    boolean newState = filterStates.get(i);

                    ImageView imageView = filterIcons.get(i);

                    if (isFilterEnabled(i) && newState) {
                        imageView.setBackground(((WikiQuizApplication) BaseTranslatedActivity.instance).getResources().getDrawable(R.drawable.bg_corner_dark_gray));
                    } else if (isFilterEnabled(i)) {
                        imageView.setBackground(((WikiQuizApplication) BaseTranslatedActivity.instance).getResources().getDrawable(R.drawable.bg_corner_gray));
                    }
                    applySearch(false, null, null);
                }
                break;
        }
    }

    @Override
    public final void onEnabledChanged(boolean isEnabled) {

        // When enabled, a hidden header is shown again over 400ms, except in root folders.
        if (isEnabled)
            if (!DrawableUtils.isStrictlyWithin(headerContainer, rootView) && headerContainer.getVisibility() == View.GONE
                    && isNotRootFolder())
                AnimationHelper.animateHeight(true, headerContainer, 0, headerHeight, 0, 1, 400);

        if (scrollHideTimer != null)
            scrollHideTimer.cancel();

        scrollHideTimer = new CountDownTimer(2500, 2500) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            // After 2.5 seconds, an idle list scrolled past its first row, or with that row not
            // fully inside the root view, hides a visible header; the cast works because
            // GridLayoutManager extends LinearLayoutManager.
            @Override
            public void onFinish() {
                int scrollState = documentList.getScrollState();
                LinearLayoutManager mLayoutManager = (LinearLayoutManager) documentList.getLayoutManager();
                boolean hasTopList = mLayoutManager.findViewByPosition(0) == null ||
                        DrawableUtils.isStrictlyWithin(mLayoutManager.findViewByPosition(0), rootView);

                if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (mLayoutManager.findFirstVisibleItemPosition() > 0 || !hasTopList)
                        if (DrawableUtils.isWithin(headerContainer, rootView) && headerContainer.getVisibility() == View.VISIBLE && documentList.canScrollVertically(-1)) {
                            AnimationHelper.animateHeight(false, headerContainer, headerHeight, 0, 1, 0, 400);
                        }

                }
            }
        }.start();

    }

    /**
     * The payload refresh is posted to a new main-thread handler so it runs after the current
     * callback, and any exception is printed instead of thrown.
     */
    public final void notifyItemPayload(int position, String payload) {
        try {
            if (documentAdapter != null)
                new Handler().post(new ItemUpdateRunnable(this, position, payload));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a full rebind of one row, which runs after the receiver or callback that asked for it
     * has returned.
     */
    public final void refreshItem(int position) {
        try {
            if (documentAdapter != null) {
                new Handler().post(new ItemRefreshRunnable(this, position));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
