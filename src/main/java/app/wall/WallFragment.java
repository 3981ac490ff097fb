/*
 * Shows a wall of content items in a RecyclerView, built from sections handed in through
 * setSections before the view is created. It keeps the rows in step with local broadcasts about
 * comments, likes, favourites, document updates, new flags and path scrolling. The sections are
 * flattened into the shared items list, which every receiver searches by document id, changing the
 * matching rows and redrawing them through refreshItem. In list type 7, each snap of a vertical
 * list reaches onRangeChanged, which ends reading of the previous document, sets up media on the
 * new holder, starts viewing and may schedule a countdown. Server responses reach onSuccess and
 * are applied through the handler created in onCreateView, and the socket listener is added in
 * onResume and removed in onDestroyView.
 */
package app.wall;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.PagerSnapHelper;

import app.challenges.TabContentFragment;
import app.contracts.ItemSelectionListener;
import app.dialog.SpinnerDialog;
import app.level.LevelRequest;
import app.loading.ItemListener;
import app.loading.SmartListAdapter;
import app.model.ContentItem;
import app.model.CurrentColorRecord;
import app.model.ItemSection;
import app.model.User;
import app.model.UserSession;
import app.socket.SocketCallback;
import app.socket.SocketHelper;
import app.ui.CountdownHelper;
import app.ui.DialogUtils;
import app.ui.Refreshable;
import app.ui.TranslationUtils;
import app.ui.list.AdvancedDocumentHolder;
import app.util.NetworkUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.util.LocalBroadcast;
import app.api2.CategoryRequest;
import app.api2.RequestParams;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.smartlists.WallRecyclerView;
import com.iseazy.esgapp.R;
import content.ContentType;
import visualization.DocumentLoadCallback;
import app.util.BroadcastFilters;
import completion.CompletedUsersParser;
import completion.CompletedUsersRequest;
import service.ServiceResponse;
import tiles.TileBounds;
import tiles.TileLayout;
import ui.dialog.PublishProgressDialog;

import java.util.ArrayList;
import java.util.Objects;

public final class WallFragment
        extends TabContentFragment
        implements ItemListener, ItemSelectionListener, Refreshable, SocketCallback
{
    /**
     * Read from SMART_LIST_MODE: 0 is a vertical list, 1 a horizontal list and 2 a two-column
     * grid; only mode 0 is handled in onRangeChanged.
     */
    public int listMode;
    /**
     * Read from SMART_LIST_TYPE; type 7 opens documents on snap, and types 6 and 12 add page
     * snapping in horizontal mode.
     */
    public int listType;
    /**
     * Item view of the last handled snap, set one message after onRangeChanged runs; it is used to
     * skip repeat snaps and as the view when selectedChild is -1.
     */
    public View selectedView;
    /**
     * Set by onPause so that the next snap is handled even on the same view; cleared at the end of
     * each type-7 snap that passes the repeat check.
     */
    public boolean isFirstSnap;
    /**
     * True from startViewing until finishReading is sent for selectedDocument, so reading is
     * finished at most once per opening and a second start is blocked.
     */
    public boolean isDocumentOpening;
    /**
     * Adapter position of the last snapped document; while it is non-null, onResume sets
     * isDialogPending.
     */
    public Integer pendingPosition;
    /**
     * Blocks autoplay on the first snap after resuming; onRangeChanged clears it once the controls
     * are set up.
     */
    public boolean isDialogPending;
    /**
     * Document of the last handled snap; refresh, onPause, onRangeChanged and onDismiss act on it.
     */
    public ContentItem selectedDocument;
    /**
     * Holder of the last snapped row; it must be an AdvancedDocumentHolder for its media to be
     * paused or stopped.
     */
    public RecyclerView.ViewHolder currentViewHolder;
    public String title;
    public WallRecyclerView recyclerView;
    public ArrayList<ItemSection> sections;
    /**
     * Flattened rows, each section's header followed by its items; the receivers pass indices in
     * this list to refreshItem as adapter positions.
     */
    public ArrayList<ContentItem> items;
    /**
     * Parent document whose path data is given to the adapter and checked in onItemRemoved.
     */
    public ContentItem parentDocument;
    public SpinnerDialog dialog;
    public PublishProgressDialog progressDialog;
    public SmartListAdapter adapter;
    public SocketHelper presenter;
    /**
     * Created in onCreateView; onSuccess and onUpdate post their UI work through it.
     */
    public Handler handler3;
    public boolean isMaterialSection;

    @Override
    public final int getCount(){
        return recyclerView.getHeight();
    }

    /**
     * Posts the change notice instead of sending it at once, so a call made during a RecyclerView
     * layout or scroll pass is applied after that pass. Nothing is posted while the adapter has
     * not been built. The position is captured as given and must still match the adapter when the
     * message runs.
     */
    public final void refreshItem(int position)
    {
        try
        {
            if (this.adapter != null)
                new Handler().post(new Runnable()
                {
                    @Override
                    public final void run()
                    {
                        adapter.notifyItemChanged(position);
                    }
                });
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Handles UPDATE_COMMENT: for an add or remove action it writes TOTAL_COMMENTS into every row
     * whose id equals DOC_ID and redraws that row; any other action changes nothing.
     */
    public BroadcastReceiver updateCommentReceiver = new BroadcastReceiver()
    {
        @Override
        public final void onReceive(Context context, Intent intent)
        {
            Bundle extras = intent.getExtras();
            long totalComments = extras.getLong("TOTAL_COMMENTS");
            long docId = extras.getLong("DOC_ID");

            String action = extras.getString("COMMENT_ACTION");

            if ((action.equals("COMMENT_ACTION_ADD") || action.equals("COMMENT_ACTION_REMOVE")) &&
                    items != null)
            {
                for (int i = 0; i < items.size(); ++i)
                {
                    ContentItem item = items.get(i);
                    if (item.getId() != null && item.getId().equals(docId))
                    {
                        item.setTotalComments(totalComments);
                        refreshItem(i);
                    }
                }
            }
        }
    };

    /**
     * Handles UPDATE_FAVOURITE: sets the favourite flag on each row with DOC_ID. A missing DOC_ID
     * reads as -1, and rows whose getId is null are skipped.
     */
    public BroadcastReceiver updateFavouriteReceiver = new BroadcastReceiver()
    {
        @Override
        public final void onReceive(Context context, Intent intent)
        {
            Bundle extras = intent.getExtras();
            boolean favourite = extras.getBoolean("favourite");
            long docId = extras.getLong("DOC_ID", -1);
            if (items != null)
            {
                for (int i = 0; i < items.size(); ++i)
                {
                    ContentItem item = items.get(i);
                    if (item.getId() != null && item.getId().longValue() == docId)
                    {
                        item.setFavourite(favourite);
                        refreshItem(i);
                    }
                }
            }
        }
    };

    /**
     * Handles UPDATE_LIKE the same way as the favourite receiver, setting the liked flag on each
     * matching row.
     */
    public BroadcastReceiver updateLikeReceiver = new BroadcastReceiver()
    {
        @Override
        public final void onReceive(Context context, Intent intent)
        {
            Bundle extras = intent.getExtras();
            boolean like = extras.getBoolean("like");
            long docId = extras.getLong("DOC_ID", -1);
            if (items != null)
            {
                for (int i = 0; i < items.size(); ++i)
                {
                    ContentItem item = items.get(i);
                    if (item.getId() != null && item.getId().longValue() == docId)
                    {
                        item.setLiked(like);
                        refreshItem(i);
                    }
                }
            }
        }
    };

    /**
     * Handles PATH_SCROLL_TO: finds the row with DOC_ID, shows every row of its section, hands the
     * list back to the adapter and scrolls to that row. When several rows match the last one wins;
     * when none match, scrollTo stays 0 and the list scrolls to the top.
     */
    public BroadcastReceiver pathScrollReceiver = new BroadcastReceiver()
    {
        @Override
        public final void onReceive(Context context, Intent intent)
        {
            long docId = intent.getExtras().getLong("DOC_ID", -1);
            String sectionName = "";
            int scrollTo = 0;
            ArrayList<Integer> visiblePositions = new ArrayList<>();
            if (items != null)
            {
                for (int i = 0; i < items.size(); ++i)
                {
                    ContentItem item = items.get(i);
                    if (item.getId() != null && item.getId().longValue() == docId)
                    {
                        // extraData holds the row's section, set while flattening in onCreateView,
                        // and its key names the section to expand.
                        sectionName = item.extraData.getKey();
                        scrollTo = i;
                    }
                }
                int i;
                // Expand every item of the section that holds the document
                for (i = 0; i < items.size(); ++i)
                {
                    ContentItem item = items.get(i);

                    // Header rows carry the same section in extraData, so the header is matched
                    // along with the section's items.
                    if (sectionName.equals(item.extraData.getKey()))
                    {
                        item.isVisible = true;
                        visiblePositions.add(i);
                    }
                }

                // The list is handed over before the per-row notices so the adapter draws the rows
                // that are now visible; the scroll comes last.
                adapter.replaceItems(items, false);
                for (i = 0; i < visiblePositions.size(); ++i)
                {
                    adapter.notifyItemChanged(visiblePositions.get(i));
                }
                recyclerView.scrollToPosition(scrollTo);
            }
        }
    };

    /**
     * Handles UPDATE_DOCUMENT: copies counts, rating, progress and flags from the parcelled
     * document onto each row with the same id and redraws it.
     */
    public BroadcastReceiver updateDocumentReceiver = new BroadcastReceiver()
    {
        @Override
        public final void onReceive(Context context, Intent intent)
        {
            ContentItem document = intent.getExtras().getParcelable("DOCUMENT");
            if (items != null)
            {
                for (int i = 0; i < items.size(); ++i)
                {
                    ContentItem item = items.get(i);
                    if (item != null && item.getId() != null && item.getId().equals(document.getId()))
                    {
                        item.setLikeCount(document.getLikesCount());
                        item.setViewCount(document.getViewsCount());
                        item.setFavourite(document.isFavourite());
                        item.setRating(document.getRating());
                        item.setRatingCount(document.getRatingsCount());
                        item.setUserRating(document.getUserRating());
                        item.setProgress(document.getProgress());

                        // Viewed only moves from false to true here: a row already viewed stays
                        // viewed whatever the incoming document says.
                        if(!item.isViewed())
                            item.setViewed(document.isViewed());

                        // Remaining time only ever decreases. For example, 120 in the row and 90
                        // incoming gives 90, while 150 incoming is ignored. A row with no
                        // remaining time takes the incoming value.
                        if(document.getRemainingTime() != null && (item.getRemainingTime() == null || document.getRemainingTime().intValue() < item.getRemainingTime().intValue()))
                            item.setRemainingTime(document.getRemainingTime());

                        item.setNew(document.isNew());
                        item.setCompleted(document.isCompleted());
                        refreshItem(i);
                    }
                }
            }
        }
    };

    /**
     * Handles REMOVE_NEW: clears the new flag on every row with DOC_ID; the flag changes even when
     * no adapter exists yet, only the redraw is skipped.
     */
    public BroadcastReceiver removeNewReceiver = new BroadcastReceiver()
    {
        @Override
        public final void onReceive(Context context, Intent intent)
        {
            long docId = intent.getExtras().getLong("DOC_ID");
            if (items != null)
            {
                for (int i = 0; i < items.size(); ++i)
                {
                    ContentItem item = items.get(i);
                    if (item != null && item.getId() != null && item.getId().longValue() == docId)
                    {
                        items.get(i).setNew(false);

                        if(adapter != null)
                            refreshItem(i);
                    }
                }
            }
        }
    };

    /**
     * Handles PAUSE_VIDEO by pausing the media of the last snapped row when its holder is a
     * document holder.
     */
    public BroadcastReceiver pauseVideoReceiver = new BroadcastReceiver()
    {
        @Override
        public final void onReceive(Context context, Intent intent)
        {
            if (currentViewHolder != null && currentViewHolder instanceof AdvancedDocumentHolder)
                ((AdvancedDocumentHolder) currentViewHolder).mediaDetailController.pause();
        }
    };

    /**
     * Asks the socket helper to restart viewing of the selected document, only when it is not
     * completed and a network is available; otherwise it does nothing.
     */
    @Override
    public final void refresh()
    {
        if (selectedDocument != null && !selectedDocument.isCompleted())
            if (getContext() != null && NetworkUtils.isNetworkAvailable(this.getContext()))
                this.presenter.restartViewing(this.getContext(), this.selectedDocument.getId());
    }

    /**
     * Lets the parent handle the response first, printing and dropping any exception it throws,
     * then applies two actions through the handler; other actions, null responses and unsuccessful
     * responses change nothing here.
     */
    @Override
    public final void onSuccess(final String action, final ServiceResponse response)
    {
        try
        {
            super.onSuccess(action, response);
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        this.handler3.post(new Runnable()
        {
            @Override
            public final void run()
            {
                if (response != null && response.success)
                {
                    if ((action.equals("GET_PATH_ITEM")))
                    {
                        // For GET_PATH_ITEM the response is a TileBounds whose primary item is a
                        // fresh copy of one path row.
                        ContentItem pathItem = ((TileBounds) response).primary;
                        if (pathItem != null)
                        {
                            SmartListAdapter listAdapter = adapter;
                            // Replace the matching item, keeping its list state
                            for (int i = 0; i < listAdapter.items.size(); ++i)
                                if (pathItem.getId().equals(((ContentItem) listAdapter.items.get(i)).getId()))
                                {
                                    // The fresh copy is marked selected and dirty, and takes the
                                    // old row's visibility, section, document id, blocked and
                                    // loaded state so its section keeps its expanded state; only
                                    // the first row with the same id is replaced.
                                    pathItem.isSelected = true;
                                    pathItem.isVisible = ((ContentItem) listAdapter.items.get(i)).isVisible;
                                    pathItem.isDirty = true;
                                    pathItem.extraData = ((ContentItem) listAdapter.items.get(i)).extraData;
                                    pathItem.documentId = ((ContentItem) listAdapter.items.get(i)).documentId;
                                    pathItem.isBlocked = ((ContentItem) listAdapter.items.get(i)).isBlocked;
                                    pathItem.isLoaded = ((ContentItem) listAdapter.items.get(i)).isLoaded;
                                    listAdapter.items.set(i, pathItem);
                                    break;
                                }
                            // The full redraw runs even when no row matched.
                            adapter.notifyDataSetChanged();
                        }
                    } else if (action.equals("GET_COMPLETED_USERS_DOC"))
                    {
                        // For GET_COMPLETED_USERS_DOC the response is a TileLayout; its users and
                        // computed offset are copied onto every PATH_WALL row in the adapter, not
                        // onto one row only.
                        TileLayout layout = (TileLayout) response;
                        SmartListAdapter listAdapter = adapter;
                        ArrayList<User> friendTiles = layout.tiles;
                        int sortIndex = layout.computeTileOffset();

                        for (ContentItem item : (ArrayList<ContentItem>) listAdapter.items)
                        {
                            if (item.getContentType().equals(ContentType.PATH_WALL))
                            {
                                item.isDirty = true;
                                item.participantCount = sortIndex;
                                item.participants = friendTiles;
                            }
                        }

                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Stores the sections and parent document. It must be called before onCreateView, which
     * iterates the sections and reads the parent's path data when building the adapter.
     */
    public final void setSections(ArrayList<ItemSection> sections, ContentItem parentDocument)
    {
        ArrayList<ContentItem> contentItems = new ArrayList<>();

        this.sections = sections;
        this.parentDocument = parentDocument;
    }

    @Override
    public final int getLayoutResId()
    {
        return R.layout.fragment_smart_list;
    }

    /**
     * Order matters: the handler and presenter are set before anything can call back, the
     * receivers are registered next, and the arguments choose the type and mode before the adapter
     * and layout manager are built from them.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        handler3 = new Handler();
        // The presenter is the application component, the same object onDismiss uses directly;
        // this fragment is added as its listener in onResume.
        presenter = WikiQuizApplication.appComponent;
        CurrentColorRecord.findCurrent();

        if (getContext() != null)
        {
            // Each receiver gets its own filter with one action; PATH_SCROLL_TO's filter comes
            // from BroadcastFilters, the others are plain IntentFilters.
            IntentFilter filter = BroadcastFilters.create("PATH_SCROLL_TO");
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(pathScrollReceiver, filter);

            (filter = new IntentFilter()).addAction("UPDATE_COMMENT");
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(updateCommentReceiver, filter);

            (filter = new IntentFilter()).addAction("UPDATE_FAVOURITE");
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(updateFavouriteReceiver, filter);

            (filter = new IntentFilter()).addAction("UPDATE_LIKE");
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(updateLikeReceiver, filter);

            (filter = new IntentFilter()).addAction("REMOVE_NEW");
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(removeNewReceiver, filter);

            (filter = new IntentFilter()).addAction("UPDATE_DOCUMENT");
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(updateDocumentReceiver, filter);

            (filter = new IntentFilter()).addAction("PAUSE_VIDEO");
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(pauseVideoReceiver, filter);
        }

        Bundle arguments = getArguments();
        if (arguments != null)
        {
            // Missing arguments or keys leave type and mode at 0, which gives a vertical list that
            // does not open documents on snap.
            listType = arguments.getInt("SMART_LIST_TYPE");
            listMode = arguments.getInt("SMART_LIST_MODE");

            arguments.getBoolean("IS_WALL_PATH");
            isMaterialSection = arguments.getBoolean("IS_MATERIAL_SECTION");
        }

        // rootView is set by the parent's onCreateView, called first above.
        this.recyclerView = rootView.findViewById(R.id.recycler_smart_list);

        // Keeps up to ten off-screen item views bound, so scrolling back a short way does not
        // rebind them.
        this.recyclerView.setItemViewCacheSize(10);
        this.recyclerView.setCallback(this);
        RecyclerView.ItemAnimator animator = this.recyclerView.getItemAnimator();

        // Change animations are turned off on the default animator, and then the animator is
        // removed altogether, so notifyItemChanged redraws rows in place.
        if (animator instanceof SimpleItemAnimator)
        {
            SimpleItemAnimator simpleAnimator = (SimpleItemAnimator) animator;
            simpleAnimator.setSupportsChangeAnimations(false);
        }

        recyclerView.setItemAnimator(null);
        recyclerView.setMotionEventSplittingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);


        // The adapter gets the parent's path data, or null when no parent document was given.
        adapter = new SmartListAdapter(getContext(), this, this.listType, this.listMode, this.recyclerView, this.parentDocument != null ? this.parentDocument.pathData : null, this.isMaterialSection,-1,null);

        // Any mode other than 0, 1 or 2 sets no layout manager here.
        if(listMode == 2)
        {
            this.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            this.recyclerView.setAdapter(adapter);
        }else if(listMode == 0)
        {
            this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            this.recyclerView.setAdapter(adapter);
        }else if(listMode == 1)
        {
            this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            this.recyclerView.setAdapter(adapter);

            // List types 6 and 12 snap to single items
            if(listType == 6 || listType == 12)
            {
                // PagerSnapHelper stops each fling on a single item.
                PagerSnapHelper snapHelper = new PagerSnapHelper();
                snapHelper.attachToRecyclerView(recyclerView);
            }
        }

        this.recyclerView.setAdapter(adapter);

        // Flatten the sections: one header item per section followed by its items
        this.items = new ArrayList<>();
        // Each header is a new ContentItem of type SECTION that carries its section in extraData.
        for (ItemSection section : sections) {
            ContentItem item = new ContentItem();
            item.setType("SECTION");
            item.extraData = section;
            items.add(item);

            for (ContentItem i : section.getItems()) {
                // Each item is tagged with its section, which pathScrollReceiver uses to expand
                // the whole section; items of hidden sections start invisible, while their header
                // row is still added.
                i.extraData = section;
                if (section.getHiddenFlag()) {
                    i.isVisible = false;
                }
                items.add(i);
            }
        }

        // The full list goes to the adapter, then a full redraw follows.
        this.adapter.replaceItems(items, false);
        this.adapter.notifyDataSetChanged();

        recyclerView.bringToFront();

        return rootView;
    }

    /**
     * Unregisters the seven receivers registered in onCreateView when a context is present, and
     * always removes the socket listener added in onResume.
     */
    @Override
    public final void onDestroyView()
    {
        super.onDestroyView();

        if (getContext() != null)
        {
            LocalBroadcastManager.getInstance(getContext())
                    .unregisterReceiver(pathScrollReceiver);

            LocalBroadcastManager.getInstance(getContext())
                    .unregisterReceiver(updateCommentReceiver);

            LocalBroadcastManager.getInstance(getContext())
                    .unregisterReceiver(removeNewReceiver);

            LocalBroadcastManager.getInstance(getContext())
                    .unregisterReceiver(updateDocumentReceiver);

            LocalBroadcastManager.getInstance(getContext())
                    .unregisterReceiver(pauseVideoReceiver);

            LocalBroadcastManager.getInstance(getContext())
                    .unregisterReceiver(updateFavouriteReceiver);

            LocalBroadcastManager.getInstance(getContext())
                    .unregisterReceiver(updateLikeReceiver);
        }

        presenter.removeListener(this);
    }

    /**
     * Sets isFirstSnap so the next snap is handled even on the same view. For type 7 it ends any
     * reading in progress and cancels the countdown, then pauses the media of the last snapped
     * row.
     */
    @Override
    public final void onPause()
    {
        super.onPause();

        isFirstSnap = true;

        if (this.listType == 7 && this.getContext() != null)
            if (this.selectedDocument != null && isDocumentOpening)
            {
                presenter.finishReading(getContext(), this.selectedDocument);
                CountdownHelper.cancelTimer();
                isDocumentOpening = false;
            }

        if (this.currentViewHolder != null && this.currentViewHolder instanceof AdvancedDocumentHolder)
            ((AdvancedDocumentHolder) this.currentViewHolder).mediaDetailController.pause();
    }

    /**
     * Cancels a spinner left from onClear, marks a dialog as pending when a document had been
     * snapped, which blocks autoplay on the next snap, and registers as socket listener again.
     */
    @Override
    public final void onResume()
    {
        super.onResume();

        if(this.dialog != null)
            this.dialog.cancel();

        if(pendingPosition != null)
            isDialogPending = true;

        presenter.addListener(this);
    }

    @Override
    public final void onIdChanged(long id)
    {
    }

    /**
     * Requests the users who completed the item, parsed by a CompletedUsersParser, with this
     * fragment as the listener.
     */
    @Override
    public final void onItemAdded(ContentItem item)
    {
        this.executeRequest(new CompletedUsersRequest(item.getId().longValue()),
                new CompletedUsersParser(3), this);
    }

    @Override
    public final void onItemUpdated(ContentItem item)
    {
    }

    /**
     * Sends a LevelRequest for the item, with a DocumentLoadCallback for that item and context as
     * its handler.
     */
    @Override
    public final void onItemSelected(ContentItem item)
    {
        executeRequest(new LevelRequest(item.getId().longValue()),
                new DocumentLoadCallback(getContext(), item),
                this);
    }

    /**
     * Sends a CategoryRequest for the item's document id only when the parent has path data with
     * categories enabled; parentDocument must be set before this runs.
     */
    @Override
    public final void onItemRemoved(ContentItem item)
    {
        if (this.parentDocument.pathData != null)
            if (this.parentDocument.pathData.isCategoriesEnabled())
                this.executeRequest(new CategoryRequest(item.documentId, false), new RequestParams(3), this);
    }

    /**
     * Ends reading of the selected document through the application component.
     */
    @Override
    public final void onDismiss()
    {
        WikiQuizApplication.appComponent.finishReading(this.getContext(), this.selectedDocument);
    }

    @Override
    public final String getTitle()
    {
        return this.title;
    }

    /**
     * Shows a publish progress dialog through the handler when the item is not a PATH and the id
     * is positive, then copies remaining time, viewed and completed onto the first row with the
     * item's id, clears its new flag and redraws it.
     */
    @Override
    public final void onUpdate(final ContentItem item, long id)
    {
        this.handler3.post(new Runnable()
        {
            @Override
            public final void run()
            {
                if (!item.getContentType().equals(ContentType.PATH) && id > 0L)
                {
                    progressDialog = PublishProgressDialog.show(getContext(), id);
                    progressDialog.show();
                }
            }
        });

        // Unlike updateDocumentReceiver, this stores the incoming time even when it is larger than
        // the row's, and a null time is stored as 0.
        int remainingTime = item.getRemainingTime() == null ? 0 : item.getRemainingTime().intValue();
        int i;

        if (this.items != null)
        {
            for (i = 0; i < this.items.size(); ++i)
            {
                ContentItem listItem;
                // Section header rows have no id and are skipped.
                if ((listItem = this.items.get(i)).getId() != null && listItem.getId().equals(item.getId()))
                {
                    listItem.setRemainingTime(remainingTime);
                    listItem.setViewed(item.isViewed());
                    listItem.setCompleted(item.isCompleted());
                    listItem.setNew(false);
                    refreshItem(i);
                    break;
                }
            }
        }

    }

    /**
     * Shows a spinner dialog that onResume cancels.
     */
    @Override
    public final void onClear()
    {
        this.dialog = new SpinnerDialog(this.getContext());
        this.dialog.show();
    }

    /**
     * Receives the snapped adapter position and the child index of its view, with -1 meaning reuse
     * selectedView. Only vertical mode with a position inside the adapter is handled: current
     * media stops first, a finishing activity ends the call, and type 7 then opens the snapped
     * document.
     */
    @Override
    public final void onRangeChanged(int position, int selectedChild)
    {
        ContentType IMAGE = ContentType.IMAGE;
        ContentType GALLERY = ContentType.GALLERY;

        if (this.listMode == 0 && adapter.getItemCount() != 0 && position < adapter.getItemCount())
        {
            if (this.currentViewHolder != null && this.currentViewHolder instanceof AdvancedDocumentHolder)
                ((AdvancedDocumentHolder) this.currentViewHolder).mediaDetailController.stop();

            if (this.getContext() instanceof Activity && ((Activity) this.getContext()).isFinishing())
                return;

            this.recyclerView.setSnapTime(false);
            this.recyclerView.setLastSnap(position);

            View itemView;
            if (selectedChild == -1)
                itemView = this.selectedView;
            else
                itemView = recyclerView.getChildAt(selectedChild);

            // At the last position with child index 1 and no view there, the first child is used;
            // for example with 5 items, position 4 and only one child laid out, child 0 is taken.
            if (position == Objects.requireNonNull(recyclerView.getAdapter()).getItemCount() - 1 &&
                    itemView == null && selectedChild == 1)
                itemView = this.recyclerView.getChildAt(0);

            if (this.listType == 7)
            {
                // A repeat snap onto the view already selected is ignored unless isFirstSnap is
                // set, as it is after onPause.
                if (!this.isFirstSnap && this.selectedView != null && this.selectedView.equals(itemView))
                    return;

                // Reading of the previous document ends before switching, so each startViewing is
                // followed by one finishReading.
                if (this.selectedDocument != null && isDocumentOpening)
                {
                    presenter.finishReading(this.getContext(), this.selectedDocument);
                    CountdownHelper.cancelTimer();
                    isDocumentOpening = false;
                }

                // -1 means the view has no adapter position, and then nothing is opened.
                int adapterPosition = this.recyclerView.getChildAdapterPosition(itemView);
                if (adapterPosition != -1)
                {
                    final ContentItem item = (ContentItem) ((SmartListAdapter) recyclerView.getAdapter()).items.get(adapterPosition);
                    if (this.recyclerView.getChildViewHolder(itemView) instanceof AdvancedDocumentHolder &&
                            item.getId().longValue() != -1)
                    {
                        // Autoplay needs a session with autoplay enabled and no dialog pending
                        // after resuming, plus Wi-Fi or the item's own autoplay flag.
                        boolean autoplay = false;

                        final AdvancedDocumentHolder holder = (AdvancedDocumentHolder) this.recyclerView.getChildViewHolder(itemView);
                        try
                        {
                            // Media events from this holder's controller now reach this fragment.
                            holder.mediaDetailController.listener = this;

                            if (UserSession.getCurrent() != null && !isDialogPending &&
                                    UserSession.getCurrent().isAutoplayEnabled())
                            {
                                if (NetworkUtils.isWifiConnected(Objects.requireNonNull(this.getContext())) || item.isAutoplayEnabled())
                                    autoplay = true;
                            }

                            holder.mediaDetailController.setupControls(autoplay);
                            holder.mediaDetailController.bindMedia(item);

                            isDialogPending = false;

                            if (UserSession.getCurrent() != null &&
                                    item.getContentType().equals(GALLERY))
                                holder.onRangeChanged(0, 0);

                            // Play the local copy first, else stream when online
                            if (item.isPlayable() && item.isDownloaded())
                                holder.mediaDetailController.play("file:///" + item.getLocalPath());
                            else if (this.getContext() != null && item.isPlayable()
                                    && NetworkUtils.isNetworkAvailable(this.getContext()))
                                holder.mediaDetailController.play(item.getUrl());
                            else if (item.isPlayable())
                            {
                                holder.mediaDetailController.stop();
                                // A playable item that is neither downloaded nor reachable online
                                // stops its media and shows the translated unavailable-offline
                                // message.
                                DialogUtils.showMessage(this.getContext(),
                                        TranslationUtils.getTranslation(R.string.TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION));
                            } else
                                holder.mediaDetailController.stop();

                            refreshItem(position);
                        } catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                    }

                    // The selection fields are set one message later, after this pass; until then
                    // selectedView, selectedDocument and currentViewHolder still refer to the
                    // previous snap.
                    if (item.getId() != null && item.getId().longValue() != -1)
                    {
                        final RecyclerView.ViewHolder parentHolder = recyclerView.getChildViewHolder(itemView);
                        final int snappedPosition = position;
                        final View snappedView = itemView;

                        (new Handler()).post(new Runnable()
                        {
                            @Override
                            public final void run()
                            {
                                WallFragment.this.selectedDocument = item;
                                WallFragment.this.pendingPosition = snappedPosition;
                                WallFragment.this.selectedView = snappedView;
                                WallFragment.this.currentViewHolder = parentHolder;
                            }
                        });

                        // The new flag is cleared through the presenter and on the item itself.
                        if (item.isNew())
                        {
                            this.presenter.removeNew(this.getContext(), item);
                            item.setNew(false);
                        }

                        // Only gallery, image, video and audio items start viewing here, and
                        // images are marked completed at once.
                        if (UserSession.getCurrent() != null &&
                                (item.getContentType().equals(GALLERY) || item.getContentType().equals(IMAGE) ||
                                        item.getContentType().equals(ContentType.VIDEO) || item.getContentType().equals(ContentType.AUDIO)))
                        {
                            if (item.getContentType().equals(IMAGE))
                                WikiQuizApplication.appComponent.setCompleted(this.getContext(), item);

                            // Viewing starts only when none is in progress and the item is online
                            // or downloaded; the viewed flag is set before startViewing is sent.
                            if (!this.isDocumentOpening && this.getContext() != null &&
                                    (NetworkUtils.isNetworkAvailable(this.getContext()) || item.isDownloaded()))
                            {
                                item.setViewed(true);
                                this.presenter.startViewing(this.getContext(), item);
                                isDocumentOpening = true;

                                // An item that is not completed and has a minimum time gets its
                                // countdown one second later through DelayedDocumentOpener.
                                if (!item.isCompleted() && item.hasMinimumTime())
                                    (new Handler()).postDelayed(new DelayedDocumentOpener(this, item), 1000L);
                            }

                            // The LevelRequest is sent for every such media item, even when
                            // viewing did not start.
                            this.onItemSelected(item);
                        }
                    }
                }

                // Reached only by snaps that passed the repeat check, so the repeat check applies
                // from here on.
                this.isFirstSnap = false;
            }
        }
    }
}
