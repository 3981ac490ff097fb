/*
 * Runs a search screen with three views that take turns: a tag cloud of recent searches, a list of
 * suggestions, and a list of document results with a count title. Typing goes through
 * SearchTextWatcher, which waits 400 ms and then asks for suggestions. Submitting sends a document
 * search, and an empty box reloads recent searches. Server answers arrive in onSuccess, which
 * posts all view changes to handler25. Filtering happens on the device: eight boolean states
 * narrow the last fetched results. Each state uses the same index as filterLayouts and
 * filterIcons. searchInProgress is shared with the watcher so that suggestion answers and requests
 * are held back while a search is pending.
 */
package com.zenmeren.wikiquiz.search;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.custom.SafeFlexboxLayoutManager;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.iseazy.esgapp.R;

import app.docs.editor.ApiRequest;
import app.docs.editor.ResponseParser;
import app.holder.ContextHolder;
import app.base.BaseActivity;
import content.ContentType;
import ui.dialog.PublishProgressDialog;
import app.highlights.DocumentAdapter;
import errors.ErrorResponse;
import app.util.KeyboardUtils;
import app.contracts.FullListener;
import app.model.ContentItem;
import app.model.Folder;
import app.model.Text;
import app.quiz.DocumentRequest;
import app.quiz.DocumentsResponse;
import app.quiz.MultiResponseParser;
import app.quiz.StringListResponse;
import app.quiz.SuggestionsResponse;
import search.ScoreComparator;
import search.SearchEditorActionListener;
import service.ServiceResponse;
import storage.SettingsStore;
import app.socket.SocketCallback;
import app.util2.StringUtils;
import app.adapter.TagAdapter;
import app.ui.AppFonts;
import app.ui.DrawableUtils;
import app.ui.ImageLoader2;
import app.ui.TranslationUtils;

import java.util.ArrayList;
import java.util.Collections;

public class SearchActivity extends BaseActivity
        implements View.OnClickListener, FullListener, SocketCallback, TagAdapter.TagListener {

    public static final int DEFAULT_POSITION = 0;

    public ArrayList<String> suggestions;
    public ArrayList<String> lastSearches;
    public ArrayList<ContentItem> results;
    public DocumentAdapter resultsAdapter;
    public TagAdapter searchesAdapter;
    public RecyclerView searchesRecycler;
    /**
     * Set when a document search is sent. It is cleared by an unsuccessful or null response, by
     * onError, and 2000 ms after showResults. While it is true, suggestion answers are discarded
     * and the watcher sends no suggestion request.
     */
    public boolean searchInProgress = false;
    public SafeFlexboxLayoutManager flexLayoutManager;
    public LinearLayoutManager linearLayoutManager;

    public EditText searchText;
    public ImageView closeButton;
    public TextView popularTitle;
    public TextView searchesTitle;
    public View searchesContainer;
    public ScrollView searchScrollView;
    public View filtersPanel;
    public ImageView filtersButton;
    /**
     * Created in onCreate with no looper argument, so it runs tasks on the thread that created the
     * activity. All view updates from callbacks go through it, and the watcher debounces on it.
     */
    public Handler handler25;
    /**
     * Holds the one debounced suggestion task. SearchTextWatcher removes it and replaces it on
     * every edit.
     */
    public Runnable pendingSearch;
    public PublishProgressDialog dialog;

    /**
     * Boxed values read once from the session in onCreate. isFilterEnabled unboxes them, so they
     * must be set before that loop runs.
     */
    public Boolean completedEnabled;
    public Boolean playEnabled;

    public ImageView completedIcon;
    public ImageView playIcon;
    public ImageView testIcon;
    public ImageView favIcon;
    public ImageView rankingIcon;
    public ImageView newIcon;
    public ImageView shareLinkIcon;
    public ImageView downloadIcon;

    public View playFilterLayout;
    public View testFilterLayout;
    public View completedFilterLayout;
    public View favFilterLayout;
    public View newFilterLayout;
    public View rankingFilterLayout;
    public View downloadFilterLayout;
    public View shareLinkFilterLayout;

    /**
     * Becomes true in onCreate once any filter index is enabled. A successful search shows the
     * filter button only if this is true.
     */
    public boolean hasFilters = false;
    /**
     * Always eight entries, one per filter index. resetFilters replaces the list with a new
     * all-false one instead of clearing it.
     */
    public ArrayList<Boolean> filterStates;
    public ArrayList<View> filterLayouts;
    public ArrayList<ImageView> filterIcons;

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_search;
    }

    @Override
    public final void onSuccess(String requestCode, ServiceResponse response) {
        // If the base handler throws, the trace is printed and the method returns before the
        // loading indicator is hidden or any view changes.
        try {
            super.onSuccess(requestCode, response);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Everything below touches views, so it runs as a task on handler25 rather than on the
        // caller's thread.
        handler25.post(new Runnable() {
            @Override
            public void run() {
                hideLoading2();
                // A null or failed response only lowers searchInProgress, so the next edit can ask
                // for suggestions again.
                if (response != null && Boolean.TRUE.equals(response.success)) {
                    switch (requestCode) {
                        case "SEARCH_DOCUMENTS":
                            DocumentsResponse documentsResponse = (DocumentsResponse) response;
                            results.clear();
                            // The fresh results replace the previous ones completely. This list is
                            // the base that applyFilters narrows, so it must hold the unfiltered
                            // answer.
                            results.addAll(documentsResponse.documents);
                            filtersButton.setVisibility(hasFilters && results.size() > 0 ? View.VISIBLE : View.GONE);
                            showResults(results);
                            break;
                        case "SEARCH_SUGGESTIONS":
                            // Suggestion answers that arrive while a search is pending, or within
                            // 2000 ms of showing its results, are dropped, so they cannot cover
                            // the results view.
                            if (!searchInProgress) {

                                SuggestionsResponse suggestionsResponse = (SuggestionsResponse) response;
                                suggestions.clear();
                                suggestions.addAll(suggestionsResponse.suggestions);

                                closeButton.setVisibility(View.GONE);
                                resetFilters();
                                filtersButton.setVisibility(View.GONE);
                                results.clear();
                                resultsAdapter.setItems(results);
                                resultsAdapter.notifyDataSetChanged();

                                if (suggestions.size() > 0) {
                                    searchesRecycler.setVisibility(View.VISIBLE);
                                    searchesTitle.setText(TranslationUtils.getTranslation(R.string.TR_TE_RECOMENDAMOS));
                                    // Suggestions are shown as non-wrapping rows in the vertical
                                    // linear layout. showLastSearches switches back to the flex
                                    // layout later.
                                    searchesAdapter.wrapContent = false;
                                    searchesRecycler.setLayoutManager(linearLayoutManager);
                                    searchesAdapter.setItems(suggestions);
                                    searchesAdapter.notifyDataSetChanged();
                                    searchesContainer.setVisibility(View.VISIBLE);
                                } else {
                                    searchesRecycler.setVisibility(View.GONE);
                                    searchesContainer.setVisibility(View.GONE);
                                }

                                searchScrollView.setVisibility(View.GONE);
                            }
                            break;
                        case "GET_LAST_SEARCHES":
                            // A recent-searches answer resets the whole screen: filters off and
                            // hidden, results emptied, and the tag cloud shown in place of the
                            // results.
                            StringListResponse stringListResponse = (StringListResponse) response;
                            lastSearches.clear();
                            lastSearches.addAll(stringListResponse.values);
                            closeButton.setVisibility(View.GONE);
                            searchesRecycler.setVisibility(View.VISIBLE);
                            resetFilters();
                            filtersButton.setVisibility(View.GONE);
                            results.clear();
                            resultsAdapter.setItems(results);
                            resultsAdapter.notifyDataSetChanged();

                            // The title is either the recent-searches heading or, for an empty
                            // list, the no-searches message.
                            searchesTitle.setText(lastSearches.size() > 0
                                    ? TranslationUtils.getTranslation(R.string.TR_BUSQUEDAS_RECIENTES)
                                    : TranslationUtils.getTranslation(R.string.TR_NO_TIENES_BUSQUEDAS));

                            // This must come after the lists are filled, because it gives
                            // lastSearches to the adapter and restores the wrapping flex layout.
                            showLastSearches();

                            searchScrollView.setVisibility(View.GONE);
                            searchesContainer.setVisibility(View.VISIBLE);
                            break;
                    }
                } else {
                    searchInProgress = false;
                }
            }
        });
    }

    @Override
    public final void onError(ErrorResponse errorResponse) {
        // The flag is lowered at once, but the loading indicator is hidden through handler25
        // because that touches views.
        searchInProgress = false;
        handler25.post(new Runnable() {
            @Override
            public void run() {
                hideLoading2();
            }
        });
    }

    /**
     * Only clears state and restores the gray icon backgrounds. It does not refresh the list, so
     * callers run applyFilters themselves when the results must change.
     */
    public final void resetFilters() {
        filtersPanel.setVisibility(View.GONE);

        filterStates = new ArrayList<>(8);
        for (int i = 0; i < 8; i++) {
            filterStates.add(false);
        }
        filtersButton.setBackground(null);
        for (ImageView iv : filterIcons) {
            iv.setBackground(((WikiQuizApplication) ContextHolder.context).getResources().getDrawable(R.drawable.bg_corner_gray));
        }
    }

    /**
     * With every filter off, this sends the search again for the current text, and a blank box
     * sends nothing. Otherwise it narrows results locally with no request. For example, with play
     * (0) and fav (3) on, an item stays only if it is playable, has no test and is a favorite.
     */
    public final void applyFilters() {

        if (!filterStates.get(2) &&
                !filterStates.get(3) &&
                !filterStates.get(4) &&
                !filterStates.get(7) &&
                !filterStates.get(0) &&
                !filterStates.get(1) &&
                !filterStates.get(6) &&
                !filterStates.get(5)) {
            searchDocuments();
        } else {
            // Keep only the items that satisfy every active filter
            ArrayList<ContentItem> filtered = new ArrayList<>();
            for (ContentItem d : results) {
                // The condition lists the reasons to drop an item, so an item that reaches the
                // else passes every active filter. Index 0 keeps playable items without a test,
                // and index 1 keeps playable items with one. Index 6 keeps an item if it is
                // downloaded or its id is stored in SettingsStore. Index 7 never drops an item.
                if ((filterStates.get(2) && !d.isCompleted()) ||
                        (filterStates.get(0) && (!d.isPlayable() || d.hasTest())) ||
                        (filterStates.get(1) && (!d.hasTest() || !d.isPlayable())) ||
                        (filterStates.get(3) && !d.isFavorite()) ||
                        (filterStates.get(4) && !d.isNew()) ||
                        (filterStates.get(5) && !d.getShared()) ||
                        (filterStates.get(6) && !d.isDownloaded() && !SettingsStore.getInstance().containsWorldId(d.getId()))) {
                    /*Do nothing*/
                } else {
                    filtered.add(d);
                }
            }
            // The ranking filter changes only the order. It sorts by ScoreComparator, and only
            // when ranking is enabled for the session.
            if (session.isRankingEnabled() && filterStates.get(7)) {
                Collections.sort(filtered, new ScoreComparator());
            }
            showResults(filtered);
        }
    }

    /**
     * Tells whether a filter index is offered. The session flag for that filter must be on, and
     * for most indices a feature switch too; index 4 needs only its flag. Indices outside 0 to 7
     * give false. When an index matches and the conditions before the flag hold, the flag is cast
     * and unboxed, so it must be a non-null Boolean.
     */
    public final boolean isFilterEnabled(int filterId) {
        if (filterId == 2 && completedEnabled && (Boolean) session.flags.get(session.keys.completedFilter)) {
            return true;
        }
        if (filterId == 0 && playEnabled && (Boolean) session.flags.get(session.keys.playFilter)) {
            return true;
        }
        if (filterId == 1 && playEnabled && (Boolean) session.flags.get(session.keys.testFilter)) {
            return true;
        }
        if (filterId == 3 && session.isFavEnabled() && (Boolean) session.flags.get(session.keys.favFilter)) {
            return true;
        }
        if (filterId == 4 && (Boolean) session.flags.get(session.keys.newFilter)) {
            return true;
        }
        if (filterId == 7 && session.isRankingEnabled() && (Boolean) session.flags.get(session.keys.rankingFilter)) {
            return true;
        }
        if (filterId == 6 && session.isDownloadEnabled() && (Boolean) session.flags.get(session.keys.downloadFilter)) {
            return true;
        }
        if (filterId == 5 && session.isShareLinkEnabled() && (Boolean) session.flags.get(session.keys.shareLinkFilter)) {
            return true;
        }

        return false;
    }

    /**
     * Shows the loading indicator before sending. The answer is handled in onSuccess or onError,
     * and both hide it again.
     */
    public final void loadLastSearches() {
        showLoading2();
        executeRequest(new ApiRequest(), new ResponseParser(1), this);
    }

    public final void searchDocuments() {
        // The flag is raised only when a request is sent; its answer or showResults clears it.
        if (!StringUtils.isEmpty(searchText.getText().toString().trim())) {
            // The flag goes up before the request is sent, so suggestion answers for the same text
            // that arrive during the search are ignored.
            searchInProgress = true;
            showLoading2();
            KeyboardUtils.hideKeyboard(this);
            // The text is read and trimmed again here. The request carries the same value that the
            // emptiness check tested.
            Text t = new Text(searchText.getText().toString().trim());
            executeRequest(new DocumentRequest(t), new MultiResponseParser(0), this);
        }
    }

    public final void showLastSearches() {
        // Switches back to the wrapping flex layout, which suggestions replace with the linear
        // one. The rows that the linear one made carry its layout params, which the flex layout
        // can't read: they leave the pool, so that it makes its own.
        searchesRecycler.setLayoutManager(flexLayoutManager);
        searchesRecycler.getRecycledViewPool().clear();
        searchesAdapter.wrapContent = true;
        searchesAdapter.setItems(lastSearches);
        searchesAdapter.refresh();
    }

    /**
     * Shows either the full results or a filtered copy. The searches container and tag list are
     * hidden, and the close button appears. For 3 items the title is the results text formatted
     * with 3. For 0 items it is the no-results message.
     */
    public final void showResults(ArrayList<ContentItem> docs) {

        searchesRecycler.setVisibility(View.GONE);
        closeButton.setVisibility(View.VISIBLE);
        resultsAdapter.setItems(docs);
        resultsAdapter.notifyDataSetChanged();
        searchesContainer.setVisibility(View.GONE);

        popularTitle.setText(docs.size() > 0
                ? String.format(TranslationUtils.getTranslation(R.string.TR_X_RESULTADOS), docs.size())
                : TranslationUtils.getTranslation(R.string.TR_NO_RESULTS_FOUND));

        searchScrollView.setVisibility(View.VISIBLE);

        // The flag is lowered only after 2000 ms, so suggestion answers that land just after the
        // results are drawn are still ignored. Each call posts its own delayed task, and none of
        // them is cancelled.
        handler25.postDelayed(new Runnable() {
            @Override
            public void run() {
                searchInProgress = false;
            }
        }, 2000);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_close_search) {
            searchesContainer.setVisibility(View.GONE);
            // If the box held text, this edit also wakes the watcher, which loads recent searches
            // again 400 ms later because the text is now empty.
            searchText.setText("");
            loadLastSearches();
        } else if (view.getId() == R.id.iv_back) {
            finish();
            // No enter animation, so this screen only fades out.
            overridePendingTransition(0, android.R.anim.fade_out);
        } else if (view.getId() == R.id.iv_filters) {
            // Closing the panel switches every filter off. With none on, applyFilters sends the
            // search again for the current text and the full results come back.
            if (filtersPanel.getVisibility() == View.VISIBLE) {
                resetFilters();
                applyFilters();
                filtersPanel.setVisibility(View.GONE);
                filtersButton.setBackground(null);
            } else {
                filtersPanel.setVisibility(View.VISIBLE);
                filtersButton.setBackground(DrawableUtils.stateBackground(getResources().getColor(R.color.colorBlackTrans), Color.WHITE, 0, 300));
            }
        } else {
            // Any other click comes from a filter icon. onCreate gives a tag and this listener
            // only to enabled icons, and the tag is the filter's index.
            int index = (int) view.getTag();
            filterStates.set(index, !filterStates.get(index));
            boolean selected = filterStates.get(index);
            ImageView ibFilter = filterIcons.get(index);
            // The dark background marks a filter that is both selected and enabled. Otherwise the
            // icon stays gray.
            ibFilter.setBackground(isFilterEnabled(index) && selected
                    ? ((WikiQuizApplication) ContextHolder.context).getResources().getDrawable(R.drawable.bg_corner_dark_gray)
                    : ((WikiQuizApplication) ContextHolder.context).getResources().getDrawable(R.drawable.bg_corner_gray));
            applyFilters();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before the filter loop below, which calls isFilterEnabled and unboxes these values.
        completedEnabled = session.isCompletedEnabled();
        playEnabled = session.isPlayEnabled();

        handler25 = new Handler();

        results = new ArrayList<>();
        lastSearches = new ArrayList<>();
        suggestions = new ArrayList<>();

        filtersButton = findViewById(R.id.iv_filters);
        filtersPanel = findViewById(R.id.flexbox_layout);
        filtersPanel.setVisibility(View.GONE);
        filtersButton.setOnClickListener(this);
        findViewById(R.id.container_button_search).setVisibility(View.GONE);

        playFilterLayout = findViewById(R.id.layout_filter_play);
        testFilterLayout = findViewById(R.id.layout_filter_test);
        completedFilterLayout = findViewById(R.id.layout_filter_completed);
        favFilterLayout = findViewById(R.id.layout_filter_fav);
        newFilterLayout = findViewById(R.id.layout_filter_new);
        rankingFilterLayout = findViewById(R.id.layout_filter_ranking);
        downloadFilterLayout = findViewById(R.id.layout_filter_download);
        shareLinkFilterLayout = findViewById(R.id.layout_filter_share_link);

        completedIcon = findViewById(R.id.img_document_search_completed_icon);
        playIcon = findViewById(R.id.img_document_search_playable_icon);
        testIcon = findViewById(R.id.img_document_search_test_icon);
        shareLinkIcon = findViewById(R.id.img_document_search_share_link_icon);
        favIcon = findViewById(R.id.img_document_search_fav_icon);
        rankingIcon = findViewById(R.id.img_document_search_ranking_icon);
        downloadIcon = findViewById(R.id.img_document_search_download_icon);
        newIcon = findViewById(R.id.img_document_search_new_icon);

        ImageLoader2.loadImage("DOCUMENTATION_TOOLBAR_FILTER_RATE", rankingIcon);
        ImageLoader2.loadImage("DOCUMENTATION_TOOLBAR_FILTER_DOWNLOAD_SEARCH_BAR", downloadIcon);
        ImageLoader2.loadImage("DOCUMENTATION_TOOLBAR_FILTER_NOT_SEEN", completedIcon);
        ImageLoader2.loadImage("DOCUMENTATION_TOOLBAR_FILTER_PLAY", playIcon);
        ImageLoader2.loadImage("DOCUMENTATION_TOOLBAR_FILTER_TEST", testIcon);
        ImageLoader2.loadImage("DOCUMENTATION_TOOLBAR_FILTER_SHARE_LINK", shareLinkIcon);

        // Same all-false start as resetFilters, but set up here before the icons it would touch
        // have been collected.
        filterStates = new ArrayList<>(8);
        for (int i = 0; i < 8; i++) {
            filterStates.add(false);
        }
        // Filter index order: play, test, completed, fav, new, share link, download, ranking
        filterLayouts = new ArrayList<>();
        filterLayouts.add(playFilterLayout);
        filterLayouts.add(testFilterLayout);
        filterLayouts.add(completedFilterLayout);
        filterLayouts.add(favFilterLayout);
        filterLayouts.add(newFilterLayout);
        filterLayouts.add(shareLinkFilterLayout);
        filterLayouts.add(downloadFilterLayout);
        filterLayouts.add(rankingFilterLayout);
        filterIcons = new ArrayList<>();
        filterIcons.add(playIcon);
        filterIcons.add(testIcon);
        filterIcons.add(completedIcon);
        filterIcons.add(favIcon);
        filterIcons.add(newIcon);
        filterIcons.add(shareLinkIcon);
        filterIcons.add(downloadIcon);
        filterIcons.add(rankingIcon);
        // Only enabled filters are made visible, tagged and clickable. The others keep the
        // visibility the layout gives them and can never reach the filter branch of onClick.
        for (int i = 0; i < filterStates.size(); i++) {
            ImageView icon = filterIcons.get(i);
            View filterLayout = filterLayouts.get(i);
            if (isFilterEnabled(i)) {
                hasFilters = true;
                filterLayout.setVisibility(View.VISIBLE);
                icon.setTag(i);
                icon.setOnClickListener(this);
            }
        }

        searchesTitle = findViewById(R.id.searches_title);
        searchesTitle.setTypeface(AppFonts.getInstance().italicTypeface);

        popularTitle = findViewById(R.id.tv_popular_title);
        popularTitle.setTypeface(AppFonts.getInstance().mediumTypeface);

        searchesContainer = findViewById(R.id.container_searches);
        // The search bar takes the app's primary color from the settings.
        findViewById(R.id.container_search_searcher).setBackgroundColor(appSettings.getPrimaryColor());

        ImageView backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        closeButton = findViewById(R.id.iv_close_search);
        closeButton.setOnClickListener(this);


        searchesRecycler = findViewById(R.id.tag_searches);
        searchText = findViewById(R.id.et_search_text);
        searchText.setHint(TranslationUtils.getTranslation(R.string.TR_BUSCAR));
        // The watcher shares this activity's handler, pendingSearch and searchInProgress to
        // debounce suggestion requests.
        searchText.addTextChangedListener(new SearchTextWatcher(this));
        searchText.setOnEditorActionListener(new SearchEditorActionListener(this));

        searchScrollView = findViewById(R.id.sv_search);
        RecyclerView recyclerView = findViewById(R.id.rv_finder_results);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        resultsAdapter = new DocumentAdapter(this, this);
        recyclerView.setAdapter(resultsAdapter);

        flexLayoutManager = new SafeFlexboxLayoutManager(this);
        flexLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexLayoutManager.setJustifyContent(0);

        searchesAdapter = new TagAdapter(this, true);
        searchesAdapter.listener = this;
        searchesRecycler.setLayoutManager(flexLayoutManager);
        searchesRecycler.setAdapter(searchesAdapter);

        // Built once here and swapped in only when suggestions arrive. showLastSearches then sets
        // the flex layout again and turns wrapping on for the recent-search tags.
        linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        showLastSearches();

        // The first request on opening, so the screen starts on recent searches.
        loadLastSearches();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // dialog is set only by onUpdate, so it stays null unless a progress dialog was shown.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Listener methods required by the interfaces. This screen takes no action for the callbacks
     * left empty here.
     */
    @Override
    public final void onDismiss() {

    }

    @Override
    public final void onUpdate(ContentItem doc, long time) {
        handler25.post(new Runnable() {
            @Override
            public void run() {
                if (!doc.getContentType().equals(ContentType.PATH)) {
                    if (time > 0) {
                        dialog = PublishProgressDialog.show(SearchActivity.this, time);
                        dialog.show();
                    }
                }
            }
        });
    }

    @Override
    public final void onEnabledChanged(boolean value) {

    }

    @Override
    public final void onClear() {

    }

    @Override
    public final void onItemClicked(Folder folder, int position) {

    }

    @Override
    public final void onFlagChanged(Boolean value) {

    }

    @Override
    public final void onIdChanged(Long value, int id) {

    }

    @Override
    public final void onVisibilityChanged(boolean busy) {

    }

    @Override
    public final void onError() {

    }

    @Override
    public final void onRefreshed() {

    }

    @Override
    public final void onItemSelected(ContentItem item) {

    }

    @Override
    public final void refresh() {

    }

    @Override
    public final void onRangeChanged(int cleared, int cached) {

    }
}
