/*
 * Displays one document, either a remote one named by the launching item's caption or a local file
 * the user picks through the system document picker. onCreate sets up the WebView and then either
 * opens the picker (no item) or calls showDocument with the caption as remoteUrl. A picker result
 * stores the Uri. Once the storage permission check passes, at once or from the permission
 * callback, loadDocumentFromUri resolves a file path, records it through applyJsonContent and
 * calls showDocument. showDocument picks the PDF view, image view, WebView or an outside viewer
 * from the file's extension and from whether it came from a Uri.
 */
package com.zenmeren.wikiquiz.docs.coco;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.iseazy.esgapp.R;

import app.util.NetworkUtils;
import app.util2.StringUtils;

import com.github.barteksc.pdfviewer.PDFView;

import app.document.ui.PdfLinkHandler;


import app.docs.editor.DocumentFinishListener;
import app.docs.editor.DocumentScrollListener;
import app.docs.editor.DocumentWebViewClient;
import app.docs.editor.EditorActivityBase;
import app.docs.editor.NoOpTouchListener;

import app.model.ContentItem;

import app.docs.download.FileUtils;

import app.ui.DialogUtils;
import app.ui.TranslationUtils;

import imageloader.ImageLoader;
import imageloader.ImageRequest;

import permissions.ErrorResponse;

import content.ContentType;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class CocoDocumentActivity extends EditorActivityBase {

    public static final int DEFAULT_PAGE = 0;

    public String remoteUrl;
    public PDFView pdfView;
    public WebView webView;
    /**
     * Reset to 0 by every showDocument call.
     */
    public int pageIndex;
    public int pageLimit = 10;
    /**
     * Set to true once loadDocumentFromUri resolves a local path; showDocument then takes its
     * local-file branches instead of loading remoteUrl.
     */
    public boolean fromUri;
    public ImageView imageView;

    /**
     * Resolved local path of the picked file; when non-empty it takes priority over remoteUrl in
     * isOfficeDocument.
     */
    public String documentPath;
    /**
     * Picker result, held only between onActivityResult and loadDocumentFromUri, which clears it
     * right after resolving it.
     */
    public Uri documentUri;

    /**
     * Launches the activity.
     *
     * @param context Context
     */
    public static void launch(Context context, ContentItem doc, String cocoType) {
        Intent intent = new Intent(context, CocoDocumentActivity.class);
        intent.putExtra("doc", doc);
        // "FOLDER" carries the item's folder, or null when no item is given.
        intent.putExtra("FOLDER", doc != null ? doc.getFolder() : null);
        intent.putExtra("COCO_TYPE", cocoType);
        context.startActivity(intent);
    }

    @Override
    public final int getLayoutId() {
        return R.id.activity_coco_document;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_coco_document;
    }

    @Override
    public final ContentType getDocumentType() {
        return ContentType.DOC;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readIntentExtras();

        initViews(savedInstanceState);

        pdfView = findViewById(R.id.pdfView);
        imageView = findViewById(R.id.imgView);
        webView = findViewById(R.id.web_activity_browser);
        // set the initial scale to 1f
        webView.setInitialScale(100);
        WebSettings webSettings = webView.getSettings();
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webSettings.setDomStorageEnabled(true);
        webView.setWebViewClient(new DocumentWebViewClient(this));
        webView.setOnTouchListener(new NoOpTouchListener());

        if (document == null) {
            onEditClicked();

        } else {
            showTransition(true);

            // The item's caption is the address that is shown.
            remoteUrl = document.getCaption();
            showDocument();
        }
    }

    @Override
    public final void readIntentExtras() {
        super.readIntentExtras();
        if (getIntent() == null) {
            finish();
        }
    }

    /**
     * Decides by file name only. The local path wins when set, otherwise remoteUrl is used, and
     * the check is case-sensitive: "report.pdf" counts, but "REPORT.PDF" and "a.pdf?x=1" do not. A
     * null or empty name gives false.
     */
    public final boolean isOfficeDocument() {

        String doc = !StringUtils.isEmpty(documentPath) ? documentPath : remoteUrl;

        if (StringUtils.isEmpty(doc)) {
            return false;
        }

        return doc.endsWith(".pdf") || doc.endsWith(".doc") || doc.endsWith(".docx") ||
                doc.endsWith(".ppt") || doc.endsWith(".pptx") ||
                doc.endsWith(".xls") || doc.endsWith(".xlsx");
    }

    /** A viewer outside the app for the picked file, which the app's file provider lets it read. */
    private Intent outsideViewer() {
        // getUriForFile throws IllegalArgumentException unless the authority matches a provider
        // declared for this package and the file lies under one of its configured paths; the read
        // grant lets the receiving app open the content Uri.
        return new Intent(Intent.ACTION_VIEW, FileProvider.getUriForFile(this, getPackageName() + ".com.zenmeren.commons.provider", new File(documentPath)))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    public final void showDocument() {

        // Only the non-office branch hides the indicator again within this method.
        showLoading2();

        pageIndex = 0;

        // Office branch: a local PDF renders in pdfView, any other local office file goes to an
        // outside viewer, and any remote office file, PDF included, loads in the Google Docs
        // embedded viewer.
        if (isOfficeDocument()) {
            if (fromUri) {

                // Only PDFs picked from a local Uri are rendered in-app; other office formats from
                // a Uri go to an outside viewer through the app's file provider.
                if (documentPath.endsWith(".pdf")) {
                    // configure and load the PDF viewer
                    pdfView.fromFile(new File(documentPath))
                            .enableSwipe(true)
                            .swipeHorizontal(false)
                            .enableDoubletap(true)
                            .defaultPage(0)
                            .onLoad(new DocumentFinishListener(this))
                            .onRender(new DocumentScrollListener(this))
                            .enableAnnotationRendering(false)
                            .linkHandler(new PdfLinkHandler(this, pdfView))
                            .password(null)
                            .scrollHandle(null)
                            .enableAntialiasing(true)
                            .spacing(0)
                            .load();

                    pdfView.setVisibility(View.VISIBLE);

                } else {
                    webView.setVisibility(View.VISIBLE);

                    try {
                        webView.setVisibility(View.VISIBLE);
                        // If no installed app handles the type, the ActivityNotFoundException is
                        // caught and nothing else happens.
                        startActivity(outsideViewer());

                    } catch (ActivityNotFoundException e) {
                    }
                }

            } else {
                webView.setVisibility(View.VISIBLE);
                // remoteUrl is appended as the viewer's url parameter, so the viewer fetches the
                // file itself.
                webView.loadUrl("https://docs.google.com/gview?embedded=true&url=" + remoteUrl);
            }

        } else {

            if (fromUri) {
                // For example, "a/cat.png" gives extension "png" and type "image/png", so it is
                // shown in imageView, while "clip.mp4" maps to a video type and goes to the
                // outside viewer.
                String extension = MimeTypeMap.getFileExtensionFromUrl(documentPath);
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                // Only gif, png and jpeg go to the image view; any other type, or an extension the
                // MimeTypeMap does not know, falls through to an outside viewer below.
                boolean isImage = mimeType != null && (mimeType.equals("image/gif") || mimeType.equals("image/png") || mimeType.equals("image/jpeg"));

                if (isImage) {
                    // A still image without cross-fade.
                    ImageRequest request = ImageLoader.with(this)
                            .load(documentPath)
                            .toRequest();
                    request.into(imageView);
                    imageView.setVisibility(View.VISIBLE);

                    // Returning here skips the outside-viewer code below, so a picked gif, png or
                    // jpeg is never handed to another app.
                    hideLoading2();

                    return;
                }
            }

            // Non-office content: a local file opens in an outside viewer and a remote one loads
            // in the embedded viewer. In both cases the indicator is hidden right after starting,
            // not when loading finishes.
            webView.setVisibility(View.VISIBLE);
            if (fromUri) {
                try {
                    startActivity(outsideViewer());
                } catch (ActivityNotFoundException e) {
                }
            } else {
                webView.loadUrl("https://docs.google.com/gview?embedded=true&url=" + remoteUrl);
            }

            hideLoading2();
        }
    }

    @Override
    public final void onEditClicked() {
        // Any MIME type may be picked. The chooser result returns to onActivityResult under
        // request code 4000, and on a device with no handler the user only gets a toast.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.setType("*/*");
        try {
            startActivityForResult(Intent.createChooser(intent, ""), 4000);

        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Please install a File Manager.", Toast.LENGTH_SHORT).show();
        }
    }

    public final void loadDocumentFromUri() {

        // Turns the content Uri into a readable file path, passing the app's label to FileUtils. A
        // null result shows a "not accessible" message and leaves fromUri and the views unchanged.
        documentPath = FileUtils.resolveFilePath(this, documentUri, getApplicationInfo().loadLabel(getPackageManager()).toString());
        documentUri = null;

        if (documentPath == null) {
            DialogUtils.showMessage(this, TranslationUtils.getTranslation(R.string.TR_DOCUMENTO_NO_ACCESIBLE));

        } else {
            // The path is saved as the item's content through applyJsonContent before it is shown.
            // JSONObject.put with a non-null key and a String value does not throw in practice, so
            // the catch only logs.
            fromUri = true;

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("content", documentPath);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            applyJsonContent(jsonObject);

            showDocument();
        }
    }

    @Override
    public final void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed result ends the activity only when there is nothing to show: no
        // picked path and no item caption, as on a first launch where the user backs out of the
        // picker.
        if (resultCode != RESULT_OK) {
            if (documentPath == null && (document == null || document.getCaption() == null)) {
                finish();
            }
        }

        switch (requestCode) {
            case 4000:
                if (data != null) {
                    // All three views are hidden, so the next showDocument call reveals only the
                    // one it needs.
                    pdfView.setVisibility(View.GONE);
                    webView.setVisibility(View.GONE);
                    imageView.setVisibility(View.GONE);

                    hideLoading2();

                    documentUri = data.getData();

                    // When the check fails, documentUri stays set, so a later grant in
                    // onRequestPermissionsResult can still load it; storing the Uri before this
                    // check is what makes that work.
                    if (ErrorResponse.checkPermissions(this)) {
                        loadDocumentFromUri();
                    }

                    showTransition(true);
                }
                break;
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request codes 300 and 301 are skipped here; any other code with a non-denied first
        // result continues the pending load. An empty results array (an interrupted request) is
        // ignored.
        if (requestCode != 300 && requestCode != 301 && grantResults.length > 0) {
            if (grantResults[0] != PackageManager.PERMISSION_DENIED) {
                loadDocumentFromUri();
            } else {
                DialogUtils.showExitDialog(this, TranslationUtils.getTranslation(R.string.TR_PERMISSION_DENIED));
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        hideLoading2();
        // WebView.onPause pauses the page's processing while the activity is hidden, and onResume
        // below restarts it.
        webView.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}
