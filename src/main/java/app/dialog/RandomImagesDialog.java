package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.esgapp.R;

import app.api.ApiRequest;
import app.api.ApiResponseParser;
import app.docs.editor.ResponseParser;
import errors.ErrorResponse;
import app.images.ImagesAdapter;
import app.images.ImagesView;
import app.requests.AssetsRequest;
import app.asset.AssetsResponse;
import app.ui.AppFonts;
import app.ui.DialogUtils;
import app.ui.ExternalAssetUploader;
import app.ui.Navigator;
import app.ui.TranslationUtils;
import service.ServiceResponse;

/**
 * Popup listing suggested external images. It stays hidden behind a progress view until the first
 * list arrives.
 */
public final class RandomImagesDialog extends RoundBaseDialog implements ImagesView {

    public final String category;
    public final String query;
    /**
     * The host must actually be an ExternalAssetUploader; every callback casts to it without a
     * check.
     */
    public RandomImagesHost listener; // Interfaz que va a escuchar eventos del popup
    public ImagesAdapter adapter;
    private boolean closed;

    public interface RandomImagesHost {

    }

    /**
     * Starts the first load during construction, so the query and category must be set first.
     */
    public RandomImagesDialog(final Context context, final RandomImagesHost listener, String query, String category) {
        super(context, "", null, true);
        // The progress view is shown before the fields are assigned because loadImages is called
        // at the end of the constructor.
        showProgressContainer();
        this.query = query;
        this.category = category;
        this.listener = listener;

        final ImageView ivRefresh = (ImageView) contentView.findViewById(R.id.iv_refresh); // boton de refrescar imagenes
        final Animation rotateAnimation = AnimationUtils.loadAnimation(dialogContext, R.anim.rotate_anticlockwise_360); // animacion de girar el botón de recargar imagenes

        ((ImageView) contentView.findViewById(R.id.iv_close)).setOnClickListener(new View.OnClickListener() { // boton de cerrar el popup + interfaz para que escuche que se ha cerrado el popup
            @Override
            public void onClick(final View v) {
                // Closing cancels any pending upload and then releases the host.
                closed = true;
                dialog.dismiss();
                ExternalAssetUploader.UploadCallback uploadCallback = ((ExternalAssetUploader) listener).uploadCallback;
                if (uploadCallback != null) {
                    uploadCallback.onCancelUpload(); // Notifica que han cancelado la subida del recurso
                }
                ((ExternalAssetUploader) listener).finishUpload(); // Notifico el cierre del popup
            }
        });

        ivRefresh.setOnClickListener(new View.OnClickListener() { // boton de refrescar imagenes + interfaz para que escuche que se ha accionado el boton de refrescar imagenes
            @Override
            public void onClick(final View v) {
                // The animation gives visual feedback only; every tap starts a new request, even
                // while one is still running.
                ivRefresh.performHapticFeedback(16, 2);
                ivRefresh.startAnimation(rotateAnimation);
                // Loads a new batch, which replaces the current list on success.
                loadImages();
            }
        });

        ((ImageView) contentView.findViewById(R.id.iv_icon_unsplash)).setOnClickListener(new View.OnClickListener() { // boton de ir a la web de unsplash
            @Override
            public void onClick(final View v) {
                Navigator.openUrl(dialogContext, "https://unsplash.com/?utm_source=ExampleApp&utm_medium=referral");
            }
        });

        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_title); // titulo
        tvTitle.setText(TranslationUtils.getTranslation(R.string.TR_SUGERENCIAS));
        tvTitle.setTypeface(AppFonts.getInstance().boldTypeface);

        TextView tvText = (TextView) contentView.findViewById(R.id.tv_text); // texto descriptivo
        tvText.setText(TranslationUtils.getTranslation(R.string.TR_TE_RECOMENDAMOS_IMAGENES));
        tvText.setTypeface(AppFonts.getInstance().mediumTypeface);

        TextView tvPoweredBy = (TextView) contentView.findViewById(R.id.tv_powered_by); // texto
        tvPoweredBy.setTypeface(AppFonts.getInstance().mediumTypeface);

        final RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_random_images); // Lista donde van a estar las imagenes
        recyclerView.setHasFixedSize(true);
        recyclerView.setBackgroundColor(Color.WHITE);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)); // tipo de lista
        adapter = new ImagesAdapter(context, this); // nuevo adaptador para mostrar la lista de imagenes
        recyclerView.setAdapter(adapter);

        loadImages();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_random_external_asset;
    }

    @Override
    public void onSuccess(final String action, final ServiceResponse response) { // Respuesta de la obtención de la lista de imagenes
        super.onSuccess(action, response);
        // Posted through the handler because the UI work must run on the main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (closed) {
                    return;
                }

                if (response != null && response.success) {
                    // Any other successful action is ignored here.
                    if ("GET_RANDOM_EXTERNAL_ASSETS".equals(action)) {
                        // lista de imagenes obtenidas (metemos en el adaptador, porque es donde lo consume)
                        adapter.photos.clear();
                        adapter.photos.addAll(((AssetsResponse) response).photos);
                        adapter.notifyDataSetChanged();

                        // Waits half a second before showing the popup, and only shows it if the
                        // owning activity is not finishing, to avoid showing a window for a dead
                        // activity.
                        new CountDownTimer(500, 500) { // momento timer para mostrar el popup
                            public void onTick(long l) {

                            }

                            public void onFinish() {
                                if (!closed && (!(getContext() instanceof Activity) || !((Activity) getContext()).isFinishing())) {
                                    dialog.show();
                                    hideProgressContainer();
                                    ((ExternalAssetUploader)listener).finishUpload();
                                }
                            }
                        }.start();
                    }
                } else {
                    // On a failed response the popup is closed, and the host is told both that the
                    // upload finished and that it was cancelled.
                    hideProgressContainer();
                    ((ExternalAssetUploader)listener).finishUpload();
                    DialogUtils.showMessage(getContext(), TranslationUtils.getTranslation(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
                    ExternalAssetUploader.UploadCallback uploadCallback = ((ExternalAssetUploader) listener).uploadCallback;
                    if (uploadCallback != null) {
                        uploadCallback.onCancelUpload();
                    }
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onError(final ErrorResponse response) {
        super.onError(response);
        // Hides the progress view; if the popup was never shown, the host is told the upload finished and was cancelled.
        hideProgressContainer();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!closed && !dialog.isShowing()) {
                    closed = true;
                    ((ExternalAssetUploader) listener).finishUpload();
                    ExternalAssetUploader.UploadCallback uploadCallback = ((ExternalAssetUploader) listener).uploadCallback;
                    if (uploadCallback != null) {
                        uploadCallback.onCancelUpload();
                    }
                }
            }
        });
    }

    // Selección de una foto de las listadas desde la API
    @Override
    public void onAssetSelected(final String asset, final String query) {
        ((ExternalAssetUploader) listener).executeRequest(new ApiRequest(asset, query), new ApiResponseParser(1), ((ExternalAssetUploader) listener));
    }

    public void loadImages() {
        showProgressContainer();

        // The third argument is passed as is; the number of images comes from the server.
        final AssetsRequest request = new AssetsRequest(query, category, 3);
        executeWithConnectionCheck(request, new ResponseParser(2), this);
    }
}
