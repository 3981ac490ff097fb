/*
 * Lets the user pick an external content type and preview a URL before returning it to the calling
 * screen. onCreate shows the type selector, hides the preview, disables saving, configures the
 * WebView, builds a four-column grid backed by ObraVexAdapter and requests the content types. Each
 * response is passed to ObraVexUpdater, posted on handler8, which receives this activity and its
 * public views. Closing sets RESULT_OK with a NOT_SHOW_DIALOG flag, and saving sets RESULT_OK with
 * the content under CONTENT_EXTERNAL, so the caller tells the two apart by their extras.
 */
package com.zenmeren.wikiquiz.obravex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import contenttypes.ContentTypesParser;
import contenttypes.ContentTypesRequest;
import errors.ErrorResponse;
import app.model.LinkPreview;
import service.ServiceResponse;
import app.ui.AppFonts;
import app.ui.TranslationUtils;
import app.obravex.ContentWebViewClient;
import app.obravex.EditorActionListener;
import app.obravex.ObraVexUpdater;

import com.iseazy.esgapp.R;

/**
 * ContentTypeListener is required because ObraVexAdapter's constructor casts its context to that
 * type. Without it, creating the adapter throws ClassCastException.
 */
public class AddObraVexActivity extends BaseActivity implements View.OnClickListener,
        ObraVexAdapter.ContentTypeListener {

    /**
     * Created on the main thread in onCreate, so the updater posted from onSuccess runs on the UI
     * thread.
     */
    public Handler handler8;

    // Vistas
    public View selectorContainer;
    public View previewContainer;

    public ImageView clearButton;
    public EditText urlInput;
    public WebView webView;
    public TextView saveButton;
    public TextView typeText;
    public TextView urlErrorText;
    public ImageView typeIcon;

    // Adaptador contenidos.
    public ObraVexAdapter contentAdapter;

    // Contenido
    public LinkPreview content;

    public static final int requestCode = 0;

    // ------------------------------------------------------------------------------------------

    /**
     * Layout de la pantalla.
     */
    @Override
    public final int getLayoutResId() {
        return R.layout.activity_add_content_external;
    }

    /**
     * Configura la vista.
     *
     * @param savedInstanceState Bundle
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        this.handler8 = new Handler();

        // Selector de tipo contenido
        this.selectorContainer = this.findViewById(R.id.container_content_selector);

        // Contenedor de la preview
        this.previewContainer = this.findViewById(R.id.container_content_preview);

        // Mostrar selector y ocultar preview
        this.selectorContainer.setVisibility(View.VISIBLE);
        // Screen starts in selector mode; the type back button returns to this same state.
        this.previewContainer.setVisibility(View.GONE);

        // Back bar
        final ImageView back = (ImageView) this.findViewById(R.id.iv_back_bar);
        back.setOnClickListener(this);
        // SRC_IN replaces the icon's colours with the text colour while keeping its transparency.
        back.setColorFilter(new PorterDuffColorFilter(appSettings.getTextColorValue(), PorterDuff.Mode.SRC_IN));

        // Guardar contenido
        this.saveButton = (TextView) this.findViewById(R.id.tv_save);
        this.saveButton.setTextColor(this.getResources().getColor(R.color.colorTextGray));
        // Starts grey and disabled, so onClick cannot receive tv_save until something enables the
        // button.
        this.saveButton.setEnabled(false);

        int savePostResId = R.string.TR_CONTINUAR;
        final Intent intent = this.getIntent();
        // A missing intent, or an is_article extra that is absent or false, keeps the default
        // continue label; only true switches it to the add label.
        if (intent != null && intent.getBooleanExtra("is_article", false)) {
            savePostResId = R.string.TR_AÑADIR;
        }

        this.saveButton.setText(TranslationUtils.getTranslation(savePostResId));
        this.saveButton.setTypeface(AppFonts.getInstance().mediumTypeface);
        this.saveButton.setOnClickListener(this);

        this.findViewById(R.id.bar).setBackgroundColor(appSettings.getPrimaryColor());

        // Configuracion WebView
        this.webView = (WebView) this.findViewById(R.id.webview_content_external);
        // JavaScript, DOM storage, autoplay and content or file access are enabled, while file
        // URLs are barred from reading other files or origins.
        final WebSettings settings = this.webView.getSettings();

        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(false);
        settings.setBuiltInZoomControls(true);
        // Built-in zoom with hidden controls gives pinch zoom without on-screen buttons.
        settings.setDisplayZoomControls(false);
        settings.setAllowContentAccess(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setSupportZoom(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        settings.setDomStorageEnabled(true);

        // Supplies the blank video poster defined at the bottom of this class.
        this.webView.setWebChromeClient(new PosterChromeClient());
        // Page loading callbacks go to ContentWebViewClient, which is given this activity.
        this.webView.setWebViewClient(new ContentWebViewClient(this));

        // Titulo ventana
        final TextView title = (TextView) this.findViewById(R.id.tv_content_external_title);
        title.setText(TranslationUtils.getTranslation(R.string.TR_CONTENIDO_EXTERNO));
        title.setTypeface(AppFonts.getInstance().boldTypeface);

        // Icono del tipo
        this.typeIcon = (ImageView) this.findViewById(R.id.iv_content_external_type);

        // Subtitulo ventana
        final TextView subtitle = (TextView) this.findViewById(R.id.tv_content_external_subtitle);
        subtitle.setText(TranslationUtils.getTranslation(R.string.TR_COMPARTE_LOS_CONTENIDOS_DESDE));
        subtitle.setTypeface(AppFonts.getInstance().regularTypeface);

        // Tipo de contenido
        this.typeText = (TextView) this.findViewById(R.id.tv_content_external_type);
        this.typeText.setTypeface(AppFonts.getInstance().boldTypeface);

        // Input url
        this.urlInput = (EditText) this.findViewById(R.id.et_content_external_url);
        this.urlInput.setHint(TranslationUtils.getTranslation(R.string.TR_URL));
        this.urlInput.setTypeface(AppFonts.getInstance().regularTypeface);

        final ImageView backType = (ImageView) this.findViewById(R.id.iv_back_type);
        backType.setOnClickListener(this);

        // Texto de error
        this.urlErrorText = (TextView) this.findViewById(R.id.tv_url_error);
        this.urlErrorText.setTypeface(AppFonts.getInstance().regularTypeface);
        this.urlErrorText.setText(TranslationUtils.getTranslation(R.string.TR_FORMATO_NO_RECONOCIDO));

        // Boton limpiar
        this.clearButton = (ImageView) this.findViewById(R.id.iv_clear_text);
        this.clearButton.setOnClickListener(this);

        // Listener al teclado
        this.urlInput.setOnEditorActionListener(new EditorActionListener(this));

        // Crear adaptador contenido.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        final RecyclerView contentRecyclerView = (RecyclerView) this.findViewById(R.id.rv_content_external);
        contentRecyclerView.setNestedScrollingEnabled(false);
        contentRecyclerView.setHasFixedSize(true);
        contentRecyclerView.setBackgroundColor(Color.WHITE);
        contentRecyclerView.setLayoutManager(layoutManager);
        this.contentAdapter = new ObraVexAdapter(this);
        contentRecyclerView.setAdapter(this.contentAdapter);

        // Obtener contenido
        this.showLoading2();
        // Loading is shown just before the request; the response goes to onSuccess with this
        // activity as callback.
        this.executeRequest(new ContentTypesRequest(), new ContentTypesParser(1), this);

    }

    /**
     * Resultado de las peticiones.
     *
     * @param tag      String
     * @param response ServiceResponse
     */
    @Override
    public final void onSuccess(final String tag, final ServiceResponse response) {

        try {
            // If base handling throws, nothing is posted and the response is dropped.
            super.onSuccess(tag, response);
        } catch (final Exception ex) {
            ex.printStackTrace();
            return;
        }

        // Every tag is handed to ObraVexUpdater unfiltered, so all per-response logic lives in
        // that Runnable.
        this.handler8.post(new ObraVexUpdater(this, response, tag));

    }

    /**
     * Error.
     *
     * @param error ErrorResponse
     */
    @Override
    public final void onError(final ErrorResponse error) {

    }

    /**
     * On back pressed.
     */
    @Override
    public final void onBackPressed() {
        // Back ends the screen the same way as the back bar, with RESULT_OK plus NOT_SHOW_DIALOG,
        // instead of the default cancel result.
        this.finishWithoutDialog();
    }

    /**
     * Cierra la pantalla sin mostrar el dialogo.
     */
    public final void finishWithoutDialog() {

        final Bundle bundle = new Bundle();
        final Intent intent = new Intent();

        // The flag travels in a Bundle attached to the result Intent, under the NOT_SHOW_DIALOG
        // key.
        bundle.putBoolean("NOT_SHOW_DIALOG", true);
        intent.putExtras(bundle);

        // Intent result
        this.setResult(Activity.RESULT_OK, intent);
        this.finish();

    }

    /**
     * One listener serves four views, told apart by id; clicks from any other id are ignored.
     */
    @Override
    public void onClick(View view) {

        // Cerrar pantalla
        if (view.getId() == R.id.iv_back_bar) {
            this.finishWithoutDialog();
        }

        // Guardar contenido externo.
        else if (view.getId() == R.id.tv_save) {

            final Bundle bundle = new Bundle();
            final Intent intent = new Intent();
            // The current content is returned as a Parcelable under CONTENT_EXTERNAL.
            bundle.putParcelable("CONTENT_EXTERNAL", this.content);
            intent.putExtras(bundle);

            // Intent result
            this.setResult(Activity.RESULT_OK, intent);
            this.finish();

        }

        // Limpiar texto y error.
        else if (view.getId() == R.id.iv_clear_text) {
            // Clearing the text also hides the clear button and the format error.
            this.urlInput.setText("");
            this.clearButton.setVisibility(View.GONE);
            this.urlErrorText.setVisibility(View.GONE);
        }

        // Boton back de tipo
        else if (view.getId() == R.id.iv_back_type) {
            // Leaves preview mode: empties the URL, shows the selector again and clears the
            // WebView.
            this.urlInput.setText("");
            this.selectorContainer.setVisibility(View.VISIBLE);
            this.previewContainer.setVisibility(View.GONE);

            // Limpiar webview
            this.webView.loadUrl("");
        }

    }

    /**
     * Implements ObraVexAdapter.ContentTypeListener so the adapter's cast succeeds; the body does
     * nothing.
     */
    @Override
    public final void onContentTypeSelected() {
    }

    /**
     * Cliente que devuelve un poster vacio para los videos.
     */
    public final class PosterChromeClient extends WebChromeClient {

        @Override
        public final Bitmap getDefaultVideoPoster() {
            // Returns a new 10x10 ARGB_8888 bitmap, whose pixels start fully transparent, so the
            // WebView shows an empty poster for videos.
            return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        }
    }

}
