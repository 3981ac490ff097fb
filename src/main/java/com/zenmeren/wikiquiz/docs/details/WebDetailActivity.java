/*
 * Shows one content item inside a WebView or, for downloaded PDFs, a PDFView, choosing the viewer
 * from the target URL's extension and whether the item is local. start packs the item and options
 * into intent extras, and readIntentExtras reads them back. setupViews configures the WebView and
 * fullscreen handling, and refreshContent picks the URL and then calls loadDocument to show it.
 * Remote office and PDF files go through the docs.google.com gview page, which is reloaded a
 * bounded number of times when it finishes without a title. Local non-PDF files are handed to an
 * external viewer, and returning from that viewer closes this screen.
 */
package com.zenmeren.wikiquiz.docs.details;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.FileProvider;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.github.barteksc.pdfviewer.PDFView;
import com.iseazy.esgapp.R;

import app.document.ui.PdfLinkHandler;

import app.detail.DocumentDetailActivity;
import app.detail.PrevPageListener;
import app.detail.WebDetailActionListener;

import app.model.ContentItem;
import app.model.Course;
import app.model.Folder;
import app.model.QuizResult2;
import app.model.TileStyle;
import app.model.WorldRecord;

import app.ui.TranslationUtils;
import content.ContentType;

import java.io.File;
import java.net.URISyntaxException;

import callbacks.PdfLoadCallback;

public class WebDetailActivity extends DocumentDetailActivity {
	public static final int DEFAULT_ERROR_CODE;
	/**
	 * Set from the FULLSCREEN extra; every system bar change in hideSystemUi depends on it.
	 */
	public boolean fullscreen;
	/**
	 * The URL or local path that loadDocument shows. isDocumentFile reads it, so it must be set
	 * before loadDocument runs, and loadDocument rewrites it to a file or content URI for local
	 * non-PDF files.
	 */
	public String targetUrl;
	/**
	 * True when the item is downloaded; onDocumentReloaded clears it to force remote loading.
	 */
	public boolean local;
	public ContentType docsType;
	public PDFView pdf;
	/**
	 * Starts true and follows the last call to showSystemUi or hideSystemUi; the touch handler
	 * reads it.
	 */
	public boolean uiHidden = true;
	public boolean videoMode;
	/**
	 * Counts gview reloads since the last loadDocument, which resets it to zero.
	 */
	public int numReload;
	public WebView webDetail;

	/**
	 * One-based start page for local PDFs; 0 is treated like 1.
	 */
	public int currentPosition;

	static {
		DEFAULT_ERROR_CODE = 0;
	}

	/**
	 * Context must be an Activity, because it is cast to one to set the fade transition.
	 * FULLSCREEN is always true here and LOCAL follows whether the item is downloaded;
	 * readIntentExtras reads these same keys back.
	 */
	public static void start(Context context, ContentItem document, Folder folder, TileStyle visualMode,
			QuizResult2 documentGame, WorldRecord documentAuthor, String eventAdvancedView, String targetUrl,
			int currentPosition, boolean hasPathTest) {
		Intent intent = new Intent(context, WebDetailActivity.class);
		intent.putExtra("DOCUMENT", document);
		intent.putExtra("PATH_ITEM_ID", document.documentId);
		intent.putExtra("HAS_KEEP_THE_LOOP", document.hasKeepTheLoop);
		intent.putExtra("TARGET_URL", targetUrl);
		intent.putExtra("SECTION_NAME", document.sectionName);
		intent.putExtra("DOCS_TYPE", document.getContentType());
		intent.putExtra("FULLSCREEN", true);
		intent.putExtra("LOCAL", document.isDownloaded());
		intent.putExtra("FOLDER", folder);
		intent.putExtra("VISUAL_MODE", visualMode);
		intent.putExtra("DOCUMENT_GAME", documentGame);
		intent.putExtra("HAS_PATH_TEST", hasPathTest);
		intent.putExtra("EVENT_ADVANCED_VIEW", eventAdvancedView);
		intent.putExtra("DOCUMENT_AUTHOR", documentAuthor);
		intent.putExtra("CURRENT_POSITION", currentPosition);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public final void setupViews() {
		super.setupViews();
		// HTML pages get a white back button with a black icon so it stays visible over the page.
		if (docsType == ContentType.HTML){
		    ivBack.setBackground(getResources().getDrawable(R.drawable.bg_white));
		    ivBack.setColorFilter(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN));
        }

		// Orientation is left to the device and the bars are hidden; the listener below hides them
		// again each time the system reports them visible.
		if (fullscreen){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			hideSystemUi();

			// Hide the system bars again whenever they become visible.
			getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
					new View.OnSystemUiVisibilityChangeListener() {
						@Override
						public void onSystemUiVisibilityChange(int visibility) {
							if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
								hideSystemUi();
							}
						}
					});
		}

		pdf = (PDFView) findViewById(R.id.pdfView);

		webDetail = (WebView) findViewById(R.id.web_activity_browser);
		webDetail.setInitialScale(100);
		WebSettings webSettings = webDetail.getSettings();

		webSettings.setMediaPlaybackRequiresUserGesture(false); // media content loading without tap the screen

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		// Pinch zoom stays on while the on-screen zoom buttons are hidden.
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDisplayZoomControls(false);
		webSettings.setSupportZoom(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webSettings.setDomStorageEnabled(true);

		webDetail.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// Pages of HTML or URL items, and any gview viewer page, navigate inside the
				// WebView; returning false lets the WebView load the URL itself.
				if (docsType == ContentType.HTML || docsType == ContentType.URL || url.toLowerCase().startsWith("https://docs.google.com/gview?")) {
				    // Follow the browser fallback URL of intent:// links
					if (url.startsWith("intent://")) {
						Intent intent = null;
						try {
							intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
							if (intent != null) {
								String fallbackUrl = intent.getStringExtra("browser_fallback_url");
								if (fallbackUrl != null) {
									// The fallback loads instead of the intent link, and returning
									// true keeps the WebView from loading the original.
									webDetail.loadUrl(fallbackUrl);
									return true;
								}
							}
						} catch (URISyntaxException e) {
							e.printStackTrace();
						}
					}
					return false;
				} else {
					// For other content types, isDocumentFile tests targetUrl rather than the
					// clicked url, and when it holds, the clicked url is wrapped in the gview
					// viewer. Either way, returning true stops the WebView from loading the url
					// directly.
					if (isDocumentFile()){
						view.loadUrl("https://docs.google.com/gview?embedded=true&url="+url);
					}
				}

				return true;
			}

			@Override
			public void onPageFinished(WebView webView, String url){
				dismissProgress2();
				// A remote document whose viewer page finished without a title is reloaded.
				// numReload runs from 0, so up to 11 reloads happen before the twelfth untitled
				// finish shows the error and closes the screen.
				if (isDocumentFile() && !local && webView.getTitle().equals("")){
					if (numReload <= 10){
						numReload++;
						webView.reload();
					} else {
						showTitledMessageAndFinish(WebDetailActivity.this, TranslationUtils.getTranslation(R.string.TR_TITULO_ALERTA_ERROR), TranslationUtils.getTranslation(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
					}
				} else {
					hideSystemUi();
					webDetail.setBackgroundColor(Color.WHITE);
					if (docsType == ContentType.HTML){
						// The HTML back button is hidden 5 seconds after each load finishes.
						handler10.postDelayed(new Runnable() {
							@Override
							public void run() {
								findViewById(R.id.iv_back).setVisibility(View.GONE);
							}
						}, 5000);
					}
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);

				// Any load error shows a titled error message through showTitledMessageAndFinish.
				showTitledMessageAndFinish(WebDetailActivity.this, TranslationUtils.getTranslation(R.string.TR_TITULO_ALERTA_ERROR), TranslationUtils.getTranslation(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
			}
		});

		webDetail.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// Only a finger going down on the browser view is handled here.
				if (view.getId() == R.id.web_activity_browser && event.getAction() == MotionEvent.ACTION_DOWN){
					// In fullscreen video mode, a tap hides again any bars that showSystemUi left
					// visible.
					if (fullscreen && !uiHidden && videoMode){
						hideSystemUi();
					}
					// For HTML, a tap brings back the back button for 2 seconds; each tap posts
					// its own hide, so the earliest pending one hides it.
					if (docsType == ContentType.HTML){
						findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
						handler10.postDelayed(new Runnable() {
							@Override
							public void run() {
								findViewById(R.id.iv_back).setVisibility(View.GONE);
							}
						}, 2000);
					}
				}
				// Returning false leaves the touch to the WebView, so scrolling and zoom keep
				// working.
				return false;
			}
		});
	}

	@Override
	public final void refreshContent() {
		// A PDF is read from its local path when downloaded and shown locally, and HTML uses its content URL.
		// Everything else loads the plain URL.
		targetUrl = document.getUrl();
		if (document.getContentType().equals(ContentType.PDF)) {

			if (local && document.isDownloaded()) {
				targetUrl = document.getLocalPath();
			}
		} else if (document.getContentType().equals(ContentType.HTML)) {
			targetUrl = document.getContentUrl();
		}

		loadDocument();
	}

	@Override
	public final void onDocumentReloaded() {
		// Clearing local makes refreshContent and loadDocument take the remote URL path, and
		// hiding the PDF view lets the WebView show the result.
		local = false;
		pdf.setVisibility(View.GONE);
		refreshContent();
	}

	@Override
	public final void readIntentExtras() {
		super.readIntentExtras();

		// Each optional extra overwrites its field only when present; otherwise the current value
		// stays.
		if (getIntent() != null){
			targetUrl = getIntent().getStringExtra("TARGET_URL");
			fullscreen = getIntent().getBooleanExtra("FULLSCREEN", false);
			if (getIntent().hasExtra("LOCAL")){
				local = getIntent().getBooleanExtra("LOCAL", false);
			}
			if (getIntent().hasExtra("DOCS_TYPE")){
				docsType = (ContentType) getIntent().getSerializableExtra("DOCS_TYPE");
				// Only a VIDEO type sets videoMode, and nothing in this class clears it.
				if (docsType.equals(ContentType.VIDEO)){
					videoMode = true;
				}
			}
			if (getIntent().hasExtra("CURRENT_POSITION")) {
				currentPosition = getIntent().getIntExtra("CURRENT_POSITION", 0);
			}
		}
	}

	@Override
	public final int getLayoutResId() {
		return R.layout.activity_web;
	}

	@Override
	public final int getLayoutResId2() {
		return R.id.activity_web;
	}

	/**
	 * Case-sensitive suffix test on targetUrl: "a/report.docx" matches, but "a/REPORT.PDF" and
	 * "a/report.pdf?x=1" do not. targetUrl must not be null.
	 */
	public final boolean isDocumentFile(){
		return targetUrl.endsWith(".pdf") ||
				targetUrl.endsWith(".doc") ||
				targetUrl.endsWith(".docx") ||
				targetUrl.endsWith(".ppt") ||
				targetUrl.endsWith(".pptx") ||
				targetUrl.endsWith(".xls") ||
				targetUrl.endsWith(".xlsx");
	}

	@Override
	public final void onPause() {
		super.onPause();
		dismissProgress2();
		webDetail.onPause();
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Nothing reloads while an advanced view event is set. Otherwise the document loads again
		// on each resume when the item data is missing or the item is a test or game, and the
		// WebView resumes.
		if (advancedViewEvent == null) {
			if (document == null ||
					pathItemId == null ||
					document.getContentType().equals(ContentType.TEST) ||
					document.getContentType().equals(ContentType.GAME)) {
				loadDocument();
			}
			if (webDetail != null){
				webDetail.onResume();
			}
		}
	}

	public final void loadDocument(){
		// Each load restarts the reload budget that onPageFinished uses.
		numReload = 0;
		if (isDocumentFile()){
			if (local) {
				if (targetUrl.endsWith(".pdf")) {
					PDFView.Configurator configurator = pdf.fromFile(new File(targetUrl));
					configurator.enableSwipe(true);
					configurator.swipeHorizontal(false);
					configurator.enableDoubletap(true);
					// currentPosition is one-based: 3 opens page index 2, and 0 or 1 open the
					// first page.
					configurator.defaultPage(Math.max(0, currentPosition - 1));
					configurator.onTap(new WebDetailActionListener(this));
					configurator.onRender(new PrevPageListener(this));
					configurator.onLoad(new PdfLoadCallback());
					configurator.enableAnnotationRendering(false);
					configurator.linkHandler(new PdfLinkHandler(this, pdf));
					configurator.password(null);
					configurator.scrollHandle(null);
					configurator.enableAntialiasing(true);
					configurator.spacing(0);
					configurator.load();
					pdf.setVisibility(View.VISIBLE);
				} else {
					// Below API 24 a plain file URI is used; from API 24 on, the file is shared as
					// a content URI through the FileProvider authority built from the package
					// name.
					if (Build.VERSION.SDK_INT < 24){
						targetUrl = "file:///"+targetUrl;
					} else {
						targetUrl = FileProvider.getUriForFile(this, getPackageName() + ".com.zenmeren.commons.provider", new File(targetUrl)).toString();
					}
					webDetail.setVisibility(View.VISIBLE);
					Intent intent = null;
					try {
						intent = new Intent(Intent.ACTION_VIEW);
						// The MIME type is looked up from the last dot-separated piece of the URL. For
						// example, "/x/report.docx" gives the Word document type.
						intent.setDataAndType(Uri.parse(targetUrl), MimeTypeMap.getSingleton().getMimeTypeFromExtension(targetUrl.split("\\.")[targetUrl.split("\\.").length-1]));
						// FLAG_GRANT_READ_URI_PERMISSION lets the external viewer read the content
						// URI; request code 10 is matched in onActivityResult.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
						startActivityForResult(intent, 10);
					} catch (ActivityNotFoundException e){
						// When no app can view the type, a toast names the extension and this
						// screen stays open.
						showToast(String.format(TranslationUtils.getTranslation(R.string.TR_NO_DISPONES_DE_UN_VISOR), targetUrl.split("\\.")[targetUrl.split("\\.").length-1]));
					}
				}
			} else {
				dismissProgress2();
				webDetail.setVisibility(View.VISIBLE);
				// Remote files are shown through the gview embed page; onPageFinished retries it
				// while it loads without a title.
				webDetail.loadUrl("https://docs.google.com/gview?embedded=true&url="+targetUrl);
			}
		} else if (webDetail != null) {
			dismissProgress2();
			webDetail.setVisibility(View.VISIBLE);
			webDetail.loadUrl(targetUrl);
		}
	}

	/** Shows the system bars; hideSystemUi hides them again. */
	public final void showSystemUi() {
		uiHidden = false;
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
	}

	/**
	 * Acts only in fullscreen. The flags lay content out behind the bars, and a HideUiRunnable,
	 * whose run does nothing, is posted to handler10 after 3 seconds.
	 */
	public final void hideSystemUi() {
		if (fullscreen){
			uiHidden = true;
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE
							| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			handler10.postDelayed(new HideUiRunnable(), 3000);
		}
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Code 10 is the external viewer launched by loadDocument, so coming back from that viewer
		// ends this screen too.
		if (requestCode == 10) {
			finish();
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// With hideOptions both viewers are hidden; otherwise the action bar is reset and a free
		// item is marked completed as soon as it opens.
		if (hideOptions) {
			findViewById(R.id.web_activity_browser).setVisibility(View.GONE);
			findViewById(R.id.pdfView).setVisibility(View.GONE);
		} else {
			resetActionBar();

			if (document != null && document.isFreeItem()){
				WikiQuizApplication.appComponent.setCompleted(this, document);
			}
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();

		// The WebView is destroyed to release its resources once the activity is gone.
		if (webDetail != null){
			webDetail.destroy();
		}
	}

	@Override
	public final void onUpdate(ContentItem document, long complete) {

	}

	@Override
	public final Course getPagerAdapter() {
		return null;
	}

	@Override
	public final View getBottomSheetView() {
		// The PDF view is the bottom sheet target only for a local PDF; every other case uses the
		// WebView.
		if (local && document.getContentType().equals(ContentType.PDF)){
			return pdf;
		}
		return webDetail;
	}



	@Override
	public final void onResume2() {

	}

	@Override
	public final void onPause2() {

	}
}
