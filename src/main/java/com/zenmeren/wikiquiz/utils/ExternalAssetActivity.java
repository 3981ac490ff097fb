/*
 * Screen for picking an external photo: it lists topics as wrapping tags and photos in a list, and
 * lets the user search. onCreate builds the views and issues the first request. Every request goes
 * through executeRequest with this activity as receiver, so results arrive in onSuccess or
 * onError. onSuccess posts its work to a Handler made in onCreate, fills the tag adapter from a
 * topics response, and replaces or appends photos depending on pageIndex. Picking a photo
 * broadcasts its URL, ID and the isArticle flag locally and closes the screen; a failed response
 * also shows a message and closes it.
 */
package com.zenmeren.wikiquiz.utils;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.iseazy.esgapp.R;

import app.adapter.TopicAdapter;

import app.base.BaseActivity;

import app.docs.editor.ApiRequest;
import app.docs.editor.ResponseParser;

import errors.ErrorResponse;

import app.images.ImagesAdapter;
import app.images.ImagesView;

import app.intents.IntentFactory;

import app.model.ArticleSummary;
import app.model.PhotoInfo;

import app.quiz.ColumnDefinition;
import app.quiz.DocumentRequest;
import app.quiz.SearchResponseParser;

import app.requests.UserRequest;

import app.asset.AssetsResponse;
import app.responses.TopicsResponse;

import app.ui.AppFonts;
import app.ui.ExpandToggleListener;
import app.ui.CancelUploadListener;
import app.ui.UnsplashLinkListener;
import app.ui.ClearSearchClickListener;
import app.ui.SearchEditorActionListener;
import app.ui.InfiniteScrollListener;
import app.ui.TranslationUtils;

import app.util2.StringUtils;

import service.ServiceResponse;

import java.util.ArrayList;

public class ExternalAssetActivity extends BaseActivity implements TopicAdapter.TopicListener, ImagesView {

    public RecyclerView tagRecyclerView;
    public TopicAdapter tagAdapter;
    public RecyclerView imageRecyclerView;
    public ImagesAdapter imageAdapter;
    public EditText searchField;

    public static final int NO_ERROR_CODE = 0;
    public boolean loading = false;

    /**
     * Created in onCreate on the thread running it, so posted response handling runs on that
     * thread; it must exist before any response arrives.
     */
    public Handler handler26;

    /**
     * Set to 0 for topic loads, 1 for searches and 2 for topic photo loads by the methods below.
     */
    public int requestType;

    /**
     * Mirrors the photos shown in imageAdapter: replaced on the first page, extended on later
     * ones.
     */
    public ArrayList<PhotoInfo> assetList = new ArrayList<>();
    public String query;
    public boolean isArticle;
    public String topicId;
    public boolean scrolling;
    /**
     * 0 means the next photo response replaces the list; any other value appends to it.
     */
    public int pageIndex;

    public Runnable pendingRunnable;


    @Override
    public final void onSuccess(final String action, final ServiceResponse response) {
        try {

            // If the base handling throws, the trace is printed and the response is dropped
            // without touching the lists.
            super.onSuccess(action, response);
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
        handler26.post(new Runnable() {
            public void run() {
                hideLoading2();
                if (response != null && response.success) {

                    // Starts empty, so the topics action, which yields no photos, leaves the photo
                    // list unchanged below.
                    ArrayList<PhotoInfo> result = new ArrayList<>();
                    switch (action) {
                        case "GET_EXTERNAL_ASSET_TOPICS":

                            TopicsResponse topicsResponse = (TopicsResponse) response;
                            ArrayList<ArticleSummary> topics = topicsResponse.topics;
                            tagAdapter.topics.clear();
                            tagAdapter.topics.addAll(topics);
                            tagAdapter.notifyDataSetChanged();
                            // After the tags are filled, loadTopics(0) issues a further request
                            // and also clears the search field.
                            loadTopics(0);

                            break;
                        case "GET_EXTERNAL_ASSET_PHOTOS":
                        case "GET_EXTERNAL_ASSET_TOPICS_PHOTOS":
                        case "SEARCH_EXTERNAL_ASSETS":
                            // All three photo actions share AssetsResponse; a null or empty photos
                            // list is ignored by the check below.
                            AssetsResponse assetsResponse = (AssetsResponse) response;
                            result = assetsResponse.photos;
                            break;
                    }

                    if (result != null && result.size() > 0) {


                        if (pageIndex == 0) {
                            // On page 0, assetList takes the response's own list object, while the
                            // adapter's items list is cleared and refilled with its elements.
                            assetList = result;
                            imageAdapter.items.clear();
                            imageAdapter.items.addAll(result);
                        } else {
                            assetList.addAll(result);
                            imageAdapter.items.addAll(result);
                        }
                        imageAdapter.notifyDataSetChanged();
                    }

                } else {
                    String message;
                    // A null response or a blank message falls back to the translated generic
                    // error before the screen closes.
                    if (response == null || StringUtils.isEmpty(response.message)) {
                        message = TranslationUtils.getTranslation(R.string.TR_ERROR_OBTENIENDO_INFORMACION);
                    } else {
                        message = response.message;
                    }
                    ExternalAssetActivity.super.showMessageAndFinish(ExternalAssetActivity.this, message);
                }
            }
        });
    }

    @Override
    public final void onError(ErrorResponse errorResponse) {
        // data is cast to String, so it must hold a String or null; a null or empty value uses the
        // generic message.
        if (errorResponse == null || StringUtils.isEmpty((String) errorResponse.data)) {
            ExternalAssetActivity.super.showMessageAndFinish(ExternalAssetActivity.this, TranslationUtils.getTranslation(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
        } else {
            ExternalAssetActivity.super.showMessageAndFinish(ExternalAssetActivity.this, (String) errorResponse.data);
        }
    }

    public final void loadTopics(int index) {
        searchField.setText("");
        loading = true;
        requestType = 0;
        ExternalAssetActivity.super.showLoading2();
        // ResponseParser(2) is used alike for topic, topic photo and search requests.
        executeRequest(new ApiRequest(index), new ResponseParser(2), this);
    }

    public final void loadAssetsForTopic(String topic, int page) {

        searchField.setText("");
        loading = true;
        topicId = topic;
        requestType = 2;

        ExternalAssetActivity.super.showLoading2();
        executeRequest(new DocumentRequest(topic, page), new ResponseParser(2), this);
    }

    @Override
    public final void onTopicSelected(String topic) {

        // Reset before loading, so the response replaces the photo list instead of appending to
        // it.
        pageIndex = 0;
        tagAdapter.notifyDataSetChanged();


        // A null topic reloads topics instead of photos.
        if (topic != null) {
            loadAssetsForTopic(topic, 0);
        } else {
            loadTopics(0);
        }
    }

    /**
     * Static entry for searches: it clears the selected topic highlight, then requests page
     * nextPage for text. Unlike the topic loaders, it leaves the search field and the loading flag
     * alone.
     */
    public static void startSearch(ExternalAssetActivity activity, int nextPage, String text) {
        activity.requestType = 1;
        activity.tagAdapter.selectedTopic = null;
        activity.tagAdapter.notifyDataSetChanged();

        activity.showLoading2();
        activity.executeRequest(new UserRequest(nextPage, text), new ResponseParser(2), activity);
    }


    @Override
    public final void onAssetSelected(String ID, String URL) {


        // The broadcast is local to the app process; receivers of this intent read the asset from
        // these three extra keys.
        Intent intent = IntentFactory.create("UPLOAD_EXTERNAL_ASSET");
        Bundle bundle = new Bundle();
        bundle.putString("EXTERNAL_ASSET_URL", URL);
        bundle.putString("EXTERNAL_ASSET_ID", ID);
        bundle.putBoolean("IS_ARTICLE", isArticle);
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);


        // The screen closes right after sending, since LocalBroadcastManager delivers the
        // broadcast asynchronously.
        finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        handler26 = new Handler();

        findViewById(R.id.activity_bar).setBackgroundColor(appSettings.getColorValue());

        TextView tvTags = findViewById(R.id.tv_tags);
        tvTags.setTypeface(AppFonts.getInstance().regularTypeface);
        tvTags.setText(TranslationUtils.getTranslation(R.string.TR_VER_TODOS_LOS_TEMAS));
        tvTags.setOnClickListener(new ExpandToggleListener(this, tvTags));

        TextView tvPowered = findViewById(R.id.tv_powered_by);
        tvPowered.setTextColor(appSettings.getTextColorValue());

        TextView tvExtAssetTitle = findViewById(R.id.tv_title);
        tvExtAssetTitle.setText(getIntent().getStringExtra("documentName"));
        // Without a document name, the title falls back to a translated label chosen by the type
        // extra, and unknown types clear it. The type extra must be present on this path.
        if (StringUtils.isBlank(getIntent().getStringExtra("documentName"))) {

            String documentType = getIntent().getStringExtra("type");
            if (documentType.equals("IMAGE")) {
                tvExtAssetTitle.setText(TranslationUtils.getTranslation(R.string.TR_NUEVA_IMAGEN));
            } else if (documentType.equals("VIDEO")) {
                tvExtAssetTitle.setText(TranslationUtils.getTranslation(R.string.TR_NUEVO_VIDEO));
            } else if (documentType.equals("DOC")) {
                tvExtAssetTitle.setText(TranslationUtils.getTranslation(R.string.TR_NUEVO_DOCUMENTO));
            } else if (documentType.equals("ARTICLE")) {
                tvExtAssetTitle.setText(TranslationUtils.getTranslation(R.string.TR_NUEVO_ARTICULO));
            } else {
                tvExtAssetTitle.setText(null);
            }
        }
        // Forwarded unchanged in the broadcast sent from onAssetSelected.
        isArticle = getIntent().getBooleanExtra("isArticle", false);
        tvExtAssetTitle.setTextColor(appSettings.getTextColorValue());

        ScrollView scrollView = findViewById(R.id.sv_ext_asset);
        scrollView.setSmoothScrollingEnabled(true);
        scrollView.setNestedScrollingEnabled(true);

        ImageView icUnsplash = findViewById(R.id.iv_icon_unsplash);
        icUnsplash.setColorFilter(new PorterDuffColorFilter(appSettings.getTextColorValue(), PorterDuff.Mode.SRC_IN));

        ImageView icCancel = findViewById(R.id.iv_back);
        icCancel.setColorFilter(new PorterDuffColorFilter(appSettings.getTextColorValue(), PorterDuff.Mode.SRC_IN));
        icCancel.setOnClickListener(new CancelUploadListener(this));
        icUnsplash.setOnClickListener(new UnsplashLinkListener(this));

        //region TAGS
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        tagRecyclerView = findViewById(R.id.tag_list);
        tagRecyclerView.setLayoutManager(flexboxLayoutManager);
        // Tags and images have nested scrolling off, so the outer ScrollView does all the
        // scrolling that the infinite scroll listener watches.
        tagRecyclerView.setNestedScrollingEnabled(false);
        // The adapter is created only when absent, so an existing one keeps its topics.
        if (tagAdapter == null) {
            tagAdapter = new TopicAdapter(this);
        }
        tagRecyclerView.setAdapter(tagAdapter);
        //endregion

        //region CASOS
        imageRecyclerView = findViewById(R.id.rv_images);
        imageRecyclerView.setNestedScrollingEnabled(false);
        imageRecyclerView.setHasFixedSize(true);
        imageRecyclerView.setBackgroundColor(Color.WHITE);
        LinearLayoutManager imagesLinearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        imageRecyclerView.setLayoutManager(imagesLinearLayoutManager);
        imageAdapter = new ImagesAdapter(this, this);
        imageRecyclerView.setAdapter(imageAdapter);
        //endregion

        //region BUSCADOR
        searchField = findViewById(R.id.et_search);
        searchField.setHint(TranslationUtils.getTranslation(R.string.TR_BUSCAR_EN_UNSPLASH));
        ImageView icSearchClose = findViewById(R.id.iv_search_clear);
        icSearchClose.setOnClickListener(new ClearSearchClickListener(this));
        searchField.addTextChangedListener(new SearchTextWatcher(this, icSearchClose));


        searchField.setOnEditorActionListener(new SearchEditorActionListener(this));
        //endregion

        //region SCROLL LISTENER
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new InfiniteScrollListener(this, scrollView));
        //endregion


        showLoading2();
        // The first request uses ColumnDefinition(1) with SearchResponseParser(1); its result
        // arrives in onSuccess like the others.
        executeRequest(new ColumnDefinition(1), new SearchResponseParser(1), this);
        // Zeroed so the first photo response replaces rather than appends.
        pageIndex = 0;

    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_external_asset;
    }
}
