/*
 * Shows the user's knowledge categories either as a radar chart page in a WebView or as a
 * RecyclerView list, choosing the radar when the session's category count fits within the
 * num_max_categories resource. onCreate issues either an assets request for the chart or a
 * categories request. Replies come back through onSuccess keyed by request id, and all view work
 * is posted onto handler11. showCategory drills into a category and, when given null, steps back
 * using mode, previousMode and viewState. CategoryRefreshTask and BackArrowListener call back into
 * these public fields and methods.
 */
package com.zenmeren.wikiquiz.knowledge;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.contracts.EditorStore;
import app.knowledge.ui.MoveTouchListener;
import app.knowledge.ui.RadarLoadTask;
import app.model.ColoredSection;
import app.model.CurrentColorRecord;
import app.model.UserSession;
import app.ui.AppFonts;
import app.ui.DialogUtils;
import app.ui.SessionManager;
import app.ui.SocketUrlBuilder;
import app.ui.TranslationUtils;
import app.util2.StringUtils;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.google.android.material.appbar.AppBarLayout;
import com.iseazy.esgapp.R;

import text.Strings;

import errors.ErrorResponse;

import com.bumptech.glide.Glide;

import app.assets.AssetsRequest;
import app.assets.ChartLoaderCallbacks;
import chart.ChartResponse;

import app.api2.CategoryResponse;

import api.request.ApiRequest;
import api.request.RequestCallback;

import app.knowledge.ui2.KnowledgeCategoryAdapter;

import service.ServiceResponse;

import java.util.ArrayList;
import java.util.List;

public class MyKnowledgeActivity extends BaseActivity implements EditorStore {
    /**
     * viewState is 1 at the top level and 2 (STATE_CATEGORIA) inside a category list. Each call to
     * showCategories that shows a list flips it between the two.
     */
    private static final int STATE_CATEGORIA = 2;
    public static final int INITIAL_STATE = 0;
    public RecyclerView recyclerView;
    public WebView webView;
    public View secondaryToolbar;
    public TextView titleSecondary;
    public View backArrow;
    public ArrayList<ColoredSection> categories;
    public int backgroundColor;
    public int viewState;
    /**
     * Created in onCreate, so it is bound to the main thread's looper and runnables posted from
     * request callbacks run there.
     */
    public Handler handler11;
    /**
     * webViewHeight and selectedCategoryId are stored just before an assets request and read back
     * when the CHART_TOKEN reply builds the page URL. A null category id is what onCreate stores
     * for the top-level radar.
     */
    public Integer webViewHeight;
    public Long selectedCategoryId;
    public ImageView categoryImage;
    /**
     * Set by CategoryRefreshTask when it runs before categories are loaded, so that the
     * CATEGORIES_INFO reply reopens pendingCategoryId instead of showing the full list.
     */
    public boolean pendingLoad;
    public long pendingCategoryId;
    /**
     * mode holds "RADAR" or "LISTA" for the top-level view, and showCategories can set it to
     * "LISTA". previousMode is set to "LISTA" when a list is opened one level down. showCategory
     * reads both when stepping back.
     */
    public String mode;


    public String previousMode;


    public static void start(Context context) {
        Intent myKnowledge = new Intent(context, MyKnowledgeActivity.class);
        context.startActivity(myKnowledge);
    }

    /**
     * Maintenance and version errors show dialogs, and a successful reply is handled by its
     * request id. Any other reply shows the server message, or a translated fallback, and finishes
     * the activity.
     */
    @Override
    public final void onSuccess(String requestId, ServiceResponse response) {
        // If the base handling throws, the stack trace is printed and the reply is dropped
        // entirely.
        try {
            super.onSuccess(requestId, response);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        if (response.serviceUnavailable) {
            handler11.post(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showMaintenanceDialog(MyKnowledgeActivity.this);
                }
            });

        } else if (response.versionError) {

            handler11.post(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showUpdateDialog(MyKnowledgeActivity.this);
                }
            });

        } else if (Boolean.TRUE.equals(response.success)) {
            // Request ids other than these two fall through with no effect.
            switch (requestId) {
                case "CHART_TOKEN":
                    handler11.post(new Runnable() {
                        @Override
                        public void run() {
                            // The reply carries a token for the chart page; the URL also embeds
                            // the height and category id saved before the request.
                            ChartResponse r = (ChartResponse) response;
                            String pageUrl = SocketUrlBuilder.buildSocketUrl("full", webViewHeight, selectedCategoryId, null, null, null, r.token, null);

                            recyclerView.setVisibility(View.GONE);
                            webView.setVisibility(View.VISIBLE);
                            webView.setBackgroundColor(backgroundColor);
                            // Cache and history are wiped and caching is turned off before each
                            // chart load, and JavaScript is enabled for the chart page.
                            webView.clearCache(true);
                            webView.clearHistory();
                            webView.getSettings().setJavaScriptEnabled(true);
                            webView.getSettings().setLoadWithOverviewMode(true);
                            webView.getSettings().setUseWideViewPort(true);
                            webView.setScrollbarFadingEnabled(true);
                            webView.setOnTouchListener(new MoveTouchListener());
                            webView.getSettings().setAppCacheEnabled(false);
                            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

                            // RadarLoadTask is posted to the WebView's queue, so it runs after
                            // this runnable finishes rather than inside it.
                            RadarLoadTask task = new RadarLoadTask(MyKnowledgeActivity.this, pageUrl);
                            webView.post(task);
                        }
                    });
                    break;

                case "CATEGORIES_INFO":

                    handler11.post(new Runnable() {
                        @Override
                        public void run() {
                            // Pairs with the showLoading2 call in loadCategories and runs whether
                            // or not the list is empty.
                            hideLoading2();

                            CategoryResponse r = (CategoryResponse) response;

                            // Example: if CategoryRefreshTask had set pendingLoad with id 7, this
                            // reply clears the flag and posts a new task for 7. That task now
                            // finds categories set and opens that category instead of the full
                            // list.
                            if (r.categories.size() > 0) {
                                categories = (ArrayList<ColoredSection>) r.categories;
                                if (!pendingLoad) {
                                    showCategories(categories);
                                } else {
                                    pendingLoad = false;
                                    CategoryRefreshTask task = new CategoryRefreshTask(MyKnowledgeActivity.this, pendingCategoryId);
                                    handler11.post(task);
                                }
                            } else if (!isFinishing()) {
                                app.util2.DialogUtils.showListenerDialog(MyKnowledgeActivity.this,
                                        TranslationUtils.getTranslation(R.string.TR_NO_EXISTEN_CATEGORIAS),
                                        TranslationUtils.getTranslation(R.string.TR_ACEPTAR),
                                        null);
                            }
                        }
                    });
                    break;
            }
        } else {
            // A non-successful reply prefers the server's message, falls back to a translated
            // generic error, and then closes the screen.
            String message = TranslationUtils.getTranslation(R.string.TR_ERROR_OBTENIENDO_INFORMACION);
            if (!StringUtils.isEmpty(response.message)) {
                message = response.message;
            }
            final String finalMessage = message;
            showMessageAndFinish(this, finalMessage);
        }
    }

    /**
     * Request failures follow the same path as an unsuccessful reply: the error's message if
     * present, otherwise the translated generic error, and then the screen closes.
     */
    @Override
    public final void onError(ErrorResponse error) {
        String message = TranslationUtils.getTranslation(R.string.TR_ERROR_OBTENIENDO_INFORMACION);
        if (error != null && !StringUtils.isEmpty((String) error.message)) {
            message = (String) error.message;
        }
        final String finalMessage = message;

        showMessageAndFinish(this, finalMessage);
    }

    /**
     * The adapter is created once and reused. Its pendingItems and items lists are both replaced
     * with the given categories before notifyDataSetChanged, and the WebView is hidden. A null
     * list, or one at or below the limit, changes nothing.
     */
    public final void showCategories(List<ColoredSection> categories) {
        // the list is only shown when there are more categories than the radar can hold
        if (categories != null
                && categories.size() > getResources().getInteger(R.integer.num_max_categories)) {

            KnowledgeCategoryAdapter adapter = (KnowledgeCategoryAdapter) recyclerView.getAdapter();
            // try recycle
            if (adapter == null) {
                adapter = new KnowledgeCategoryAdapter(this, this);
                recyclerView.setAdapter(adapter);
            }
            webView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.pendingItems.clear();
            adapter.pendingItems.addAll(categories);
            adapter.items.clear();
            adapter.items.addAll(adapter.pendingItems);
            adapter.notifyDataSetChanged();
            // Toggle trace: from 1 (top level) a call moves to 2, stores previousMode "LISTA" and
            // reveals the secondary toolbar. From 2 it moves back to 1, and from 0 it moves to 1;
            // in both cases mode is set to "LISTA".
            if (viewState == STATE_CATEGORIA) {
                viewState = viewState - 1;
            } else {
                viewState = viewState + 1;
            }
            if (viewState == STATE_CATEGORIA) {
                previousMode = "LISTA";
                secondaryToolbar.setVisibility(View.VISIBLE);
            } else {
                mode = "LISTA";
            }

            adapter.viewMode = viewState;
        }
    }

    /**
     * Starts the categories request with the stored session value. The loading indicator stays up
     * until the CATEGORIES_INFO reply hides it.
     */
    public final void loadCategories() {
        showLoading2();
        ApiRequest request = new ApiRequest(SessionManager.getInstance().getStoredValue());
        executeRequest(request, new RequestCallback(0), this);
    }

    /**
     * With a null category this steps back: radar mode shows the WebView again, a previousMode of
     * "RADAR" shows the list again, and otherwise the full category list is shown again. For a
     * real category, 1 to num_max_categories children request a chart, more children are shown as
     * a list, and none change only the secondary toolbar.
     */
    public final void showCategory(ColoredSection category, ArrayList<ColoredSection> children) {
        if (category == null) {
            if (mode.equals("RADAR")) {
                webView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                viewState = 1;
            } else if (previousMode.equals("RADAR")) {
                webView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                viewState = 1;
            } else {
                showCategories(categories);
            }

        } else if ((children != null && children.size() > 0) &&
                !(children.size() > (getResources().getInteger(R.integer.num_max_categories)))) {

            // Height and id are kept in fields because the chart URL is built later, in the
            // CHART_TOKEN reply on the handler.
            Integer height = webView.getHeight();
            Long categoryId = category.getId();
            webViewHeight = height;
            selectedCategoryId = categoryId;

            AssetsRequest request = new AssetsRequest();
            executeRequest(request, new ChartLoaderCallbacks(0), this);
        } else if (children != null && children.size() > 0) {
            showCategories(children);
        }

        // Going back hides the secondary toolbar. Otherwise the toolbar shows the category's
        // title, color and optional image, and the back arrow is bound to a new BackArrowListener
        // each time.
        if (category == null) {
            secondaryToolbar.setVisibility(View.GONE);
        } else {
            String title = category.getTitle();
            int color = category.getColor();
            String image = category.getImage();
            titleSecondary.setText(title);
            secondaryToolbar.setBackgroundColor(color);

            if (image != null) {
                Glide.with(categoryImage.getContext()).load(image).into(categoryImage);
                categoryImage.setVisibility(View.VISIBLE);
            } else {
                categoryImage.setVisibility(View.GONE);
            }

            backArrow.setOnClickListener(new BackArrowListener(this));
        }
    }

    /**
     * Registers the activity as the application's editorStore, builds both toolbars and the two
     * content views, then starts either the radar chart request or the list request.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WikiQuizApplication.appComponent.editorStore = this;
        handler11 = new Handler();
        Toolbar toolbar = findViewById(R.id.toolbar_knowledge);
        AppBarLayout appBarLayout = findViewById(R.id.app_bar_layout);
        View titleContainer = getLayoutInflater().inflate(R.layout.toolbar, toolbar, false);
        TextView titleView = titleContainer.findViewById(R.id.tv_toolbar_title);
        Strings.setTranslatedText(titleView, AppFonts.getInstance().mediumTypeface, R.string.TR_MI_CONOCIMIENTO);
        titleView.setTextColor(appSettings.getErrorColorValue());
        toolbar.addView(titleContainer);
        toolbar.setBackgroundColor(appSettings.getColorValue());
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        setupToolbar(toolbar, appBarLayout);
        resetActionBar();
        secondaryToolbar = findViewById(R.id.secondary_toolbar);
        titleSecondary = findViewById(R.id.tv_toolbar_title_secondary);
        titleSecondary.setTypeface(AppFonts.getInstance().mediumTypeface);
        titleSecondary.setTextColor(Color.WHITE);
        categoryImage = findViewById(R.id.tv_toolbar_category_secondary);
        backArrow = findViewById(R.id.container_back_arrow);
        // Light gray is the fallback background; the accent color replaces it only when the
        // settings hold a non-blank base accent value.
        backgroundColor = Color.LTGRAY;
        CurrentColorRecord settings = appSettings;
        if (settings != null && !StringUtils.isBlank((String) settings.values.get(settings.categoryColumns.baseAccentColor))) {
            backgroundColor = appSettings.getAccentColorValue();
        }
        findViewById(android.R.id.content).setBackgroundColor(backgroundColor);
        recyclerView = findViewById(R.id.recycler_knowledge);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        webView = findViewById(R.id.webview_knowledge);
        webView.setWebViewClient(new KnowledgeWebViewClient());
        // Example: if the session allows no more categories than the resource limit, the top level
        // loads the radar with no selected category. Otherwise the list view is shown and the
        // categories are fetched.
        Integer max_categories = UserSession.getCurrent().getMaxCategories();
        if (max_categories <= (getResources().getInteger(R.integer.num_max_categories))) {
            mode = "RADAR";
            viewState = 1;
            webViewHeight = webView.getHeight();
            selectedCategoryId = null;
            AssetsRequest request = new AssetsRequest();
            executeRequest(request, new ChartLoaderCallbacks(0), this);
        } else {
            mode = "LISTA";
            webView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            loadCategories();
        }
    }

    /**
     * The toolbar's home icon closes this screen; any other item goes to the base class.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_knowledge;
    }


    @Override
    public final void onResume() {
        super.onResume();
    }
}
