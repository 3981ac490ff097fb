/*
 * onCreate sets up the editor web view, the save button and the asset uploader, registers the
 * activity as appComponent.editorView, and then binds the editor with showEditorPage. Every
 * message to the editor goes through sendEdit as a single key and value, and is dropped when there
 * is no app component. Images reach the editor from PhotoEditorActivity's result or from the asset
 * uploader callbacks; while the socket is disconnected a photo is parked in pendingImage.
 * showEditor hides the web view for the form, and onEditClicked shows it again.
 */
package com.zenmeren.wikiquiz.docs.coco;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.iseazy.esgapp.R;
import com.zenmeren.wikiquiz.WikiQuizApplication;

import org.json.JSONException;
import org.json.JSONObject;

import app.docs.editor.ArticleWebLoader;
import app.docs.editor.CreateArticleWebViewClient;
import app.docs.editor.EditorActivityBase;
import app.model.ContentItem;
import app.socket.ArticleEventListener;
import app.socket.SocketHelper;
import app.ui.ExternalAssetUploader;
import app.ui.TranslationUtils;
import content.ContentType;

/**
 * Article editor: the article is written in the web editor that the socket binds (its token ends
 * the editor URL); saving asks the editor for the content, which comes back as the initial
 * title, cover and HTML of the document form below, where it is published like the other types.
 */
public class CreateArticleActivity extends EditorActivityBase implements ExternalAssetUploader.ExternalAssetHost, ArticleEventListener {
    public WebView webView;
    public TextView saveButton;
    public ExternalAssetUploader editorView;
    public Handler mainHandler;
    /** The editor token that ArticleWebLoader appends to the editor URL. */
    public String pendingContent;
    /** True when an existing article is edited: the editor opens its edit URL. */
    public boolean formVisible;
    public boolean resultPending;
    public boolean wasStopped;

    /**
     * doc may be null for a new article; FOLDER is then null as well.
     */
    public static void launch(Context context, String cocoType, ContentItem doc) {
        Intent intent = new Intent(context, CreateArticleActivity.class);
        intent.putExtra("doc", doc);
        intent.putExtra("COCO_TYPE", cocoType);
        intent.putExtra("FOLDER", doc != null ? doc.getFolder() : null);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.mainHandler = new Handler();
        super.onCreate(savedInstanceState);
        // True only for the exact string "TYPE_EDIT"; a null cocoType gives false.
        this.formVisible = "TYPE_EDIT".equals(this.cocoType);
        initViews(savedInstanceState);
        this.webView = findViewById(R.id.web_create_article);
        WebSettings settings = this.webView.getSettings();
        // The web editor page needs JavaScript and DOM storage.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        this.webView.setWebViewClient(new CreateArticleWebViewClient(this));
        this.saveButton = findViewById(R.id.tv_save);
        this.saveButton.setText(TranslationUtils.getTranslation(R.string.TR_GUARDAR));
        this.saveButton.setOnClickListener(this);
        // Save starts unclickable, so onClick can send GET_CONTENT only once the button has been
        // made clickable.
        this.saveButton.setClickable(false);
        // The activity is passed as the ExternalAssetHost, with the saved state and the ARTICLE
        // type name.
        this.editorView = new ExternalAssetUploader(this, this, savedInstanceState, ContentType.ARTICLE.name(), "", true);
        // Registered on the app component so socket events can reach this open editor.
        if (WikiQuizApplication.appComponent != null) {
            WikiQuizApplication.appComponent.editorView = this;
        }
        showTransition(true);
        showEditorPage();
    }

    @Override
    public void onDestroy() {
        // Clears the registration only if it still points here, so destroying an older editor does
        // not unregister a newer one.
        if (WikiQuizApplication.appComponent != null && WikiQuizApplication.appComponent.editorView == this) {
            WikiQuizApplication.appComponent.editorView = null;
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_create_article;
    }

    @Override
    public int getLayoutId() {
        return R.id.activity_create_article;
    }

    @Override
    public ContentType getDocumentType() {
        return ContentType.ARTICLE;
    }

    /** Opens the web editor again over the form. */
    @Override
    public void onEditClicked() {
        showEditorPage();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_save) {
            // Save does not submit anything itself. It asks the editor for its content over the
            // socket and returns without passing the click to the base.
            sendEdit("action", "GET_CONTENT");
            return;
        }
        // Every other click is handled by EditorActivityBase.
        super.onClick(view);
    }

    /** Binds the editor through the socket; the page loads once the token is known. */
    public void showEditorPage() {
        this.webView.setVisibility(View.VISIBLE);
        this.controller.presenter.sheetBehavior.setState(4);
        // An existing document is bound by its id; a new article asks the editor for CREATE
        // instead.
        if (this.document != null) {
            sendEdit("document_id", String.valueOf(this.document.getId()));
        } else {
            sendEdit("action", "CREATE");
        }
        // The page loads now only if a token is already known. The load is posted to mainHandler,
        // created on the main thread in onCreate, so it runs after the current work.
        if (WikiQuizApplication.appComponent != null && SocketHelper.editorToken != null) {
            this.pendingContent = SocketHelper.editorToken;
            this.mainHandler.post(new ArticleWebLoader(this));
        }
    }

    public void sendEdit(String key, String value) {
        // With no app component, the edit is silently dropped.
        if (WikiQuizApplication.appComponent == null) {
            return;
        }
        try {
            // Each edit is sent as a one-entry JSON object, for example {"action":"GET_CONTENT"}.
            WikiQuizApplication.appComponent.sendEditorEdit(new JSONObject().put(key, value));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Keeps the saved article as the document's initial title, cover and HTML. */
    public void setInitialDocument(String title, String cover, String html) {
        try {
            // With org.json, putting a null value leaves that key out, so a missing title, cover
            // or html is simply absent from the object.
            applyJsonContent(new JSONObject().put("initial_title", title).put("initial_cover", cover).put("initial_html", html));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Hides the web editor and opens the form, where the article is published. */
    public void showEditor() {
        // The loading indicator is hidden before the web view is removed and the sheet is moved to
        // the form's state.
        hideLoading2();
        this.webView.setVisibility(View.GONE);
        this.controller.presenter.sheetBehavior.setState(3);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request 8748 carrying CONTENT_EXTERNAL sends only the item's URL to the
        // editor.
        if (requestCode == 8748 && resultCode == RESULT_OK && data != null && data.hasExtra("CONTENT_EXTERNAL")) {
            app.model.LinkPreview content = data.getParcelableExtra("CONTENT_EXTERNAL");
            if (content != null) {
                sendEdit("external_content", content.getUrl());
            }
        } else if (requestCode == 7 && resultCode == RESULT_OK && data != null && data.hasExtra("path")
                && WikiQuizApplication.appComponent != null) {
            // While the editor is unbound the image waits in the socket until the next bind.
            if (WikiQuizApplication.appComponent.disconnected) {
                // The path is the edited JPEG that PhotoEditorActivity returns for its request
                // code 7.
                WikiQuizApplication.appComponent.pendingImage = data.getStringExtra("path");
            } else {
                WikiQuizApplication.appComponent.sendEditorImage(data.getStringExtra("path"), true);
            }
        }
    }

    @Override
    public void onAssetSelected(String assetUrl) {
        // resultPending is cleared by each of the four uploader outcomes: selected, failed, retry
        // and cancelled.
        this.resultPending = false;
        if (WikiQuizApplication.appComponent != null) {
            // A selected asset goes to the editor as an image by its URL.
            WikiQuizApplication.appComponent.sendEditorImage(assetUrl, false);
        }
    }

    @Override
    public void onAssetFailed(String assetUrl) {
        this.resultPending = false;
        // A failed asset only shows an alert; nothing is sent to the editor.
        showAlert(this, TranslationUtils.getTranslation(R.string.TR_TITULO_ALERTA_ERROR), TranslationUtils.getTranslation(R.string.TR_ERROR_CARGANDO_RECURSO));
    }

    @Override
    public void onRetry2() {
        this.resultPending = false;
    }

    @Override
    public void onCancelled() {
        this.resultPending = false;
        if (WikiQuizApplication.appComponent != null) {
            // A cancel also cancels the operation running on the app component.
            WikiQuizApplication.appComponent.cancelEditorOperation();
        }
    }
}
