/*
 * Shows a document's activity feed, pages of ten items appended to one adapter. onCreateView reads
 * the document, creates the main-thread handler and list, and loads the first page. It also
 * attaches FeedScrollListener to the list's view tree; the listener calls loadFeed when the last
 * child reaches the bottom while hasMore is set. Each successful FEED response advances offset and
 * recomputes hasMore. Results are posted through the handler, which appends the items and updates
 * the empty state. reload starts over from offset 0.
 */
package app.comments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.CommentActivity;
import app.model.ContentItem;
import app.model.Course;
import app.ui.TranslationUtils;
import app.util.NetworkUtils;
import com.iseazy.esgapp.R;
import errors.ErrorResponse;
import feed.FeedRequest;
import feed.FeedResponse;
import feed.FeedResponseParser;
import service.BaseService;
import service.ServiceResponse;
import storage.SettingsStore;

import java.util.ArrayList;
import java.util.List;

public final class FeedFragment extends BaseDocumentFragment {
    public FeedAdapter feedAdapter;
    public Context context;
    public ContentItem document;
    public Handler handler;
    public List<CommentActivity> items;
    /**
     * Cleared by FeedScrollListener before it requests a page and set again by that page's
     * response, so each bottom-out asks only once.
     */
    public boolean hasMore;
    public RecyclerView feedList;
    public TextView emptyText;
    public View emptyView;
    /**
     * Item offset sent with FeedRequest; grows by 10 per successful response, even when fewer
     * items came back.
     */
    public int offset = 0;

    @Override
    public final String getTitle() {
        return TranslationUtils.getTranslation(R.string.TR_ACTIVIDAD);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (getArguments() != null) {
            this.handler = new Handler();
            this.context = getContext();
            this.document = getArguments() != null ? (ContentItem) getArguments().getParcelable("ARGS_DOCUMENT") : null;
            Course path = (Course) getArguments().getParcelable("ARGS_PATH");
            if (path != null) {
                this.document.pathData = path;
            }
            this.emptyText = (TextView) this.rootView.findViewById(R.id.tv_show_doc_placeholder);
            this.emptyView = this.rootView.findViewById(R.id.view_show_doc_layout);
            this.feedAdapter = new FeedAdapter(getContext());
            this.feedList = (RecyclerView) this.rootView.findViewById(R.id.recycler_feed);
            this.feedList.setNestedScrollingEnabled(false);
            this.feedList.setHasFixedSize(false);
            this.feedList.setLayoutManager(new LinearLayoutManager(getContext()));
            this.feedList.setAdapter(this.feedAdapter);
            // Only when the network is available is the stored response under the FEED key removed
            // before the first load.
            if (NetworkUtils.isNetworkAvailable(this.context)) {
                SettingsStore.getInstance().removeResponse("FEED");
            }
            loadFeed();
            // Listens to scroll changes on the whole view tree, since nested scrolling is turned
            // off on the list.
            this.feedList.getViewTreeObserver().addOnScrollChangedListener(new FeedScrollListener(this));
        }
        return this.rootView;
    }

    @Override
    public final void reload() {
        // With no document, which happens when onCreateView had no arguments, reload does nothing.
        if (this.document != null) {
            // Resetting the offset and emptying the adapter before loading makes the feed rebuild
            // from the first page.
            this.offset = 0;
            this.feedAdapter.items.clear();
            this.feedAdapter.notifyDataSetChanged();
            loadFeed();
        }
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_document_feed;
    }

    @Override
    public final void onError(ErrorResponse errorResponse) {
        // A failure only hides the indicator, so hasMore stays as it was and the scroll listener
        // will not retry on its own.
        hideLoading();
    }

    @Override
    public final void onSuccess(final String tag, final ServiceResponse response) {
        // If the parent's handling throws, the stack trace is printed and the page is dropped
        // without changing offset.
        try {
            super.onSuccess(tag, response);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        this.handler.post(new Runnable() {
            @Override
            public final void run() {
                FeedFragment.this.hideLoading();
                if (response != null && response.success && "FEED".equals(tag)) {
                    FeedResponse feedResponse = (FeedResponse) response;
                    FeedFragment.this.offset += 10;
                    // A full page means more may follow: 10 items set hasMore, while 7 items end
                    // paging.
                    FeedFragment.this.hasMore = feedResponse.items.size() >= 10;
                    if (FeedFragment.this.items == null) {
                        FeedFragment.this.items = new ArrayList();
                    }
                    FeedFragment.this.items.clear();
                    // The items field holds only the latest page, while the adapter keeps every
                    // page by appending it.
                    FeedFragment.this.items = feedResponse.items;
                    FeedFragment.this.feedAdapter.items.addAll(FeedFragment.this.items);
                    FeedFragment.this.feedAdapter.notifyDataSetChanged();
                    // The empty state is touched only while the fragment is attached.
                    if (FeedFragment.this.isAdded()) {
                        FeedFragment fragment = FeedFragment.this;
                        if (fragment.feedAdapter.getItemCount() == 0) {
                            // With no items, the message depends on connectivity: no activity when
                            // online, offline-only functions when not.
                            int stringRes = NetworkUtils.isNetworkAvailable(fragment.context) ? R.string.TR_NO_HA_HABIDO_ACTIVIDAD : R.string.TR_NO_TIENES_CONEXION_A_INTERNET_SOLO_ESTARAN_DISPONIBLES_LAS_FUNCIONES_OFFLINE;
                            fragment.emptyText.setText(TranslationUtils.getTranslation(stringRes));
                            fragment.emptyView.setVisibility(View.VISIBLE);
                            return;
                        }
                        fragment.emptyView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    public final void loadFeed() {
        showLoading();
        // Requests a page for this document at the current offset, with this fragment as callback.
        new BaseService(new FeedResponseParser()).execute(new FeedRequest(this.document.getId().longValue(), this.offset), this);
    }
}
