/*
 * Shows one external-link item in a WebView, either rendering its first field as inline HTML or
 * loading its eighth field as a URL when the HTML is empty or the fourth field is "summary".
 * onCreate takes the LinkPreview from the intent. With no item and no document caption it goes
 * straight to AddObraVexActivity, and with only a caption it builds a LinkPreview from that
 * caption. The add screen's result returns through onActivityResult, which rebuilds the web view,
 * copies title, author and image into the editor sheet, marks it unsaved and loads the content.
 * initViews, onPageFinished and loadContent each repeat the HTML-or-URL test.
 */
package com.zenmeren.wikiquiz.docs.coco;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.docs.editor.DocumentEditorSheet;
import app.docs.editor.EditorActivityBase;
import app.model.ContentItem;
import app.model.LinkPreview;
import app.ui.DialogUtils;
import app.ui.TranslationUtils;
import app.util2.StringUtils;

import com.zenmeren.wikiquiz.obravex.AddObraVexActivity;
import com.iseazy.esgapp.R;

import content.ContentType;

import service.ApiUrls;

public class CocoObraVexActivity extends EditorActivityBase {

    // CONSTS
    public static final int DEFAULT_CODE = 0;

    // MODELS
    public LinkPreview content;
    public WebView webView;
    public View htmlContainer;
    public Bundle savedState;

    // METHODS
    public static void start(Context context, ContentItem collage, String cocoType) {
        Intent intent = new Intent(context, CocoObraVexActivity.class);
        intent.putExtra("doc", collage);
        intent.putExtra("COCO_TYPE", cocoType);
        intent.putExtra("FOLDER", collage != null ? collage.getFolder() : null);

        if (collage != null && collage.getExternalContent().size() > 0) {
            intent.putExtra("CONTENT_EXTERNAL", (Parcelable) collage.getExternalContent().get(0));
        }

        context.startActivity(intent);
    }

    // LIFECYCLE METHODS
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The screen stays invisible until there is something to show. The edit path below returns
        // with it still hidden, and onActivityResult makes it visible.
        findViewById(getLayoutId()).setVisibility(View.INVISIBLE);
        // Kept so onActivityResult can call initViews with the original state after the add screen
        // returns.
        savedState = savedInstanceState;
        readIntentExtras();

        // With no content and no caption there is nothing to display, so the add screen is opened
        // at once.
        if (content == null && (document == null || StringUtils.isEmpty(document.getCaption()))) {
            onEditClicked();
            return;
        }else if(content == null){
            // A caption alone becomes a LinkPreview with empty HTML and fourth-field values and
            // the caption stored under the URL key.
            content = new LinkPreview();
            content.values.put(content.keys.htmlColumn, "");
            content.setFourthField("");
            content.values.put(content.keys.urlColumn, document.getCaption());
        }

        findViewById(getLayoutId()).setVisibility(View.VISIBLE);
        showTransition(true);
        initViews(savedInstanceState);
        loadContent();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Undoes the showLoading2 from loadContent in case the page never finished, and pauses the
        // WebView along with the activity.
        hideLoading2();
        if (webView != null) {
            webView.onPause();
        }
    }

    // OVERRIDE METHODS
    @Override
    public final int getLayoutResId() {
        return R.layout.activity_coco_content_external;
    }

    @Override
    public final ContentType getDocumentType() {
        return ContentType.URL;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    /**
     * Hides both web surfaces and asks AddObraVexActivity for new content. Request code 58971 is
     * what onActivityResult matches to install the result.
     */
    @Override
    public final void onEditClicked() {
        // EDIT
        if (webView != null) {
            webView.setVisibility(View.GONE);
        }

        if (htmlContainer != null) {
            htmlContainer.setVisibility(View.GONE);
        }

        Intent intent = new Intent(this, AddObraVexActivity.class);
        startActivityForResult(intent, 58971);
    }

    // LOGIC METHODS
    @Override
    public final void readIntentExtras() {
        super.readIntentExtras();

        // Content from the intent replaces the field only when the extra is present, and any
        // earlier value is kept otherwise.
        if (getIntent() != null && getIntent().hasExtra("CONTENT_EXTERNAL")) {
            content = getIntent().getParcelableExtra("CONTENT_EXTERNAL");
        }
    }

    @Override
    public final void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        htmlContainer = findViewById(R.id.container_web_activity_html);

        // WEB VIEW
        int resId = R.id.web_activity_html;
        // The browser view is used for "summary" items or items without inline HTML.
        // getFourthField must not return null here or in the later checks that call equals on it.
        if (content != null && (content.getFourthField().equals("summary") || StringUtils.isEmpty(content.getFirstField()))) {
            resId = R.id.web_activity_browser;
        }
        webView = (WebView) findViewById(resId);

        WebSettings webSettings = webView.getSettings();
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        // JavaScript is needed for the margin-reset script that onPageFinished injects through a
        // javascript: URL.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webSettings.setDomStorageEnabled(true);

        webView.setWebChromeClient(new PosterChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                CocoObraVexActivity activity = CocoObraVexActivity.this;
                activity.hideLoading2();

                if (!content.getFourthField().equals("summary")
                        && !StringUtils.isEmpty(content.getFirstField())) {

                    // Removes the body margin of inline HTML once it has rendered, so it sits
                    // flush in its container. URL pages keep their own styling.
                    activity.webView.loadUrl("javascript:(function() {" +
                            "document.getElementsByTagName('body')[0].style.margin = '0';" +
                            "})();");
                }

                if (!content.getFourthField().equals("summary")
                        && !StringUtils.isEmpty(content.getFirstField())) {
                    htmlContainer.setVisibility(View.VISIBLE);
                } else {
                    htmlContainer.setVisibility(View.GONE);
                }

                activity.webView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // A reported load error ends the screen with an error message instead of leaving
                // an empty WebView.
                showTitledMessageAndFinish(CocoObraVexActivity.this, TranslationUtils.getTranslation(R.string.TR_TITULO_ALERTA_ERROR), TranslationUtils.getTranslation(R.string.TR_ERROR_CARGANDO_RECURSO));
            }
        });
        // The listener returns false, so touches still reach the WebView's own scrolling and zoom.
        webView.setOnTouchListener(new NoOpTouchListener());
    }

    public final void loadContent() {
        // Paired with hideLoading2 in onPageFinished and onPause.
        showLoading2();

        if (!StringUtils.isEmpty(content.getFirstField()) && !content.getFourthField().equals("summary")) {
            // Inline HTML is loaded with ApiUrls.rootUrl as its base, so relative links and images
            // in it resolve against that URL.
            webView.loadDataWithBaseURL(ApiUrls.rootUrl, content.getFirstField(), "text/html", "utf-8", null);
        } else {
            webView.loadUrl(content.getEighthField());
        }
    }

    @Override
    public final int getLayoutId() {
        return R.id.activity_coco_content_external;
    }


    /**
     * Supplies a blank 10×10 bitmap as the poster shown before a video plays, in place of the
     * WebView default.
     */
    public final class PosterChromeClient extends WebChromeClient {
        @Override
        public Bitmap getDefaultVideoPoster() {
            return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        }
    }

    // LISTENER METHODS
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The branches are checked in order. A NOT_SHOW_DIALOG flag only closes the screen when
        // nothing is shown yet. A non-OK result with no content, as when the user backs out of the
        // first add, offers the finish dialog. Otherwise a 58971 result with data installs the
        // returned content.
        super.onActivityResult(requestCode, resultCode, data);

        // NOT SAVE
        if (data != null && data.getExtras() != null && data.getExtras().getBoolean("NOT_SHOW_DIALOG", false)) {
            if (content == null) {
                finish();
            }
        } else if (resultCode != RESULT_OK && content == null) {
            DialogUtils.showFinishDialog(this, TranslationUtils.getTranslation(R.string.TR_ERROR_CARGANDO_RECURSO));
        } else if (requestCode == 58971 && data != null) {
            showTransition(true);
            hideLoading2();
            findViewById(R.id.activity_coco_content_external).setVisibility(View.VISIBLE);
            // Replaces whatever was shown. initViews then chooses the HTML or browser view again
            // for the new item and reapplies its settings and clients.
            content = data.getExtras().getParcelable("CONTENT_EXTERNAL");
            if (content != null) {
                initViews(savedState);

                LinkPreview linkPreview = setupNotesData();
                if (linkPreview == null) {
                    DialogUtils.showMessage(this, TranslationUtils.getTranslation(R.string.TR_ERROR_CARGANDO_RECURSO));
                } else {

                    DocumentEditorSheet sheet = controller.presenter;
                    // Marks the editor sheet dirty so the newly picked content counts as an
                    // unsaved change.
                    sheet.hasUnsavedChanges = true;

                    loadContent();
                }
            } else {
                DialogUtils.showFinishDialog(this, TranslationUtils.getTranslation(R.string.TR_ERROR_CARGANDO_RECURSO));
            }

        }
    }

    /**
     * Copies the new content into the editor sheet. The title comes from the seventh field, or a
     * default label for the sheet's content type. The author goes into the comment input. An image
     * URL starting with // gets https: prepended, and with no image the editor controller is
     * cleared. Returns content unchanged.
     */
    private LinkPreview setupNotesData() {
        // TITLE
        DocumentEditorSheet sheet = controller.presenter;
        sheet.contentTarget = content;
        if (!StringUtils.isEmpty(content.getSeventhField())) {
            sheet.titleInput.setText(content.getSeventhField());
        } else {
            sheet.titleInput.setText(ContentItem.getNewContentLabel(sheet.contentType));
        }

        // AUTHOR
        TextView commentView = sheet.commentInput;
        commentView.setText(StringUtils.isEmpty((String) content.values.get(content.keys.author)) ? "" : (String) content.values.get(content.keys.author));

        // URL
        if (!StringUtils.isEmpty(content.getImageUrl())) {
            sheet.remoteImageUrl = content.getImageUrl().startsWith("//") ? "https:" + content.getImageUrl() : content.getImageUrl();
            sheet.refreshImages();
        } else {
            sheet.editorController.clear();
        }

        return content;
    }
}
