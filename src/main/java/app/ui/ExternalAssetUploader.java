/*
 * Fetches or uploads an external asset for a document editor and reports the resulting URL to its
 * host. Construction registers two local broadcast receivers. One sends an ApiRequest on
 * "UPLOAD_EXTERNAL_ASSET" when the broadcast's article flag matches the host's type. The other
 * forwards "CANCEL_UPLOAD_EXTERNAL_ASSET" to uploadCallback. Requests pass through executeRequest,
 * which shows a no-connection dialog instead when offline and the request isn't cacheable.
 * onSuccess and onError post to the handler made in the constructor and either give a URL to
 * host.onAssetSelected or show a translated error message.
 */
package app.ui;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.zenmeren.wikiquiz.docs.coco.CreateArticleActivity;
import com.iseazy.esgapp.R;

import app.requests.AssetsRequest;
import app.dialog.ChooseAssetDialog;
import app.dialog.NetworkConnectionDialog;
import app.dialog.RandomImagesDialog;
import app.dialog.RoundBaseDialog;
import app.docs.editor.DocumentEditorSheet;
import errors.ErrorResponse;
import app.asset.AssetsResponse;
import responses.UploadResponse;
import service.BaseService;
import service.JsonResponseHandler;
import service.ServiceCallback;
import service.ServiceRequest;
import service.ServiceResponse;
import app.docs.editor.ResponseParser;
import app.api.ApiRequest;
import app.api.ApiResponseParser;
import app.util.NetworkUtils;

public final class ExternalAssetUploader extends MediaPickerHelper implements ChooseAssetDialog.ChooseAssetListener, RandomImagesDialog.RandomImagesHost, ServiceCallback
{
	public interface ExternalAssetHost
	{
		void onAssetSelected(String assetUrl);

		void onAssetFailed(String assetUrl);

		void onRetry2();

		void onCancelled();

		void hideLoading();
	}

	public interface UploadCallback
	{
		void onCancelUpload();
	}

	/**
	 * Stays null until a caller sets it; the cancel receiver skips the call while it is null.
	 */
	public UploadCallback				uploadCallback;
	/**
	 * Bound to the looper of the thread that ran the constructor; service results and picker
	 * results are posted here so their dialog and host calls run on that thread.
	 */
	public Handler						handler;
	public RandomImagesDialog			randomImagesDialog;
	public ChooseAssetDialog			assetDialog;
	public final ExternalAssetHost		host;
	/** The kind of content (IMAGE, VIDEO, DOC, ARTICLE) that the asset is for, also the random images' query. */
	public final String					type, imageTarget;
	/** The document's title, as the editor keeps it. */
	public String						title;
	/** The picker dialog, also under the name that the device choice closes. */
	public RoundBaseDialog				chooserDialog;
	public final boolean				isArticle;
	public String						assetUrl;

	public ExternalAssetUploader(final Context context, final ExternalAssetHost host, final Bundle args, final String assetId, final String searchTerm, final boolean showDone)
	{
		this.context = context;
		// assetId fills both fields, so the asset kind sent in requests and the random-images
		// query are the same value.
		this.type = this.imageTarget = assetId;
		// Starts as the search term, which fetchRandomAsset sends as the query.
		this.assetUrl = searchTerm;
		this.host = host;
		final IntentFilter filter = new IntentFilter("UPLOAD_EXTERNAL_ASSET");
		// Both receivers are created in instance initializers, which run before this constructor
		// body, so they are already non-null when registered here.
		LocalBroadcastManager.getInstance(context).registerReceiver(this.firstReceiver, filter);
		final IntentFilter cancelFilter = new IntentFilter();
		cancelFilter.addAction("CANCEL_UPLOAD_EXTERNAL_ASSET");
		LocalBroadcastManager.getInstance(context).registerReceiver(this.secondReceiver, cancelFilter);
		// The picker reports through ImagePickCallback, which reads this object's handler and host
		// only when a result arrives, so assigning the handler after this line is enough.
		this.photoPicker = new ImagePicker((Activity) this.context, new ImagePickCallback(this), args);
		// The editor forwards this picker's results under the separate codes (300/301, 5000/5001).
		this.photoPicker.separateRequests = this.photoPicker.iconMode = true;
		this.handler = new Handler();
		this.isArticle = showDone;
	}

	public final void finishUpload()
	{
		this.host.hideLoading();
	}

	public final void fetchRandomAsset()
	{
		// Requests a single asset (count 1) of this type matching assetUrl; the result is parsed
		// by ResponseParser(2) and handled in onSuccess.
		final AssetsRequest req = new AssetsRequest(this.type, this.assetUrl, 1);
		this.executeRequest(req, new ResponseParser(2), this);
	}

	public final <E> void executeRequest(final ServiceRequest request, final JsonResponseHandler<E> handler, final ServiceCallback callback)
	{
		// Without a connection only cacheable requests proceed; otherwise a dialog is shown and
		// the callback is not called at all on this path.
		if (!NetworkUtils.isConnected(context) && !request.cacheable)
		{
			final String msg = TranslationUtils.getTranslation(R.string.TR_ESTA_APLICACION_REQUIERE_CONEXION_A_INTERENET_PARA_SU_CORRECTO_FUNCIONAMIENTO);
			final String acceptBtn = TranslationUtils.getTranslation(R.string.TR_ACEPTAR);
			final NetworkConnectionDialog d = new NetworkConnectionDialog(context, msg, acceptBtn);

			d.setCancelListener(new View.OnClickListener()
			{
				@Override
				public final void onClick(final View v)
				{
					d.dismiss();
				}
			});
			d.show();
		}
		else
		{
			// Each request gets its own BaseService, sharing this object's handler.
			new BaseService(handler).execute(request, callback);
		}
	}

	public final void showProgressDialog()
	{
		// Both fields point at the same dialog, so code that closes chooserDialog also closes the
		// asset dialog.
		this.chooserDialog = this.assetDialog = new ChooseAssetDialog(this.context, this);
		this.assetDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			@Override
			public final void onCancel(final DialogInterface dialog)
			{
				// A dialog cancel (back press or outside touch) is reported to the host as
				// onCancelled.
				ExternalAssetUploader.this.host.onCancelled();
			}
		});
		this.assetDialog.show();
	}

	{
		firstReceiver = new BroadcastReceiver()
														{
															@Override
															public final void onReceive(final Context arg0, final Intent arg1)
															{
																final Bundle extras = arg1.getExtras();
																final boolean isArticle = extras.getBoolean("IS_ARTICLE");
																// && binds tighter than ||, so this reads (article
																// and CreateArticleActivity host) or (not article
																// and DocumentEditorSheet host); each broadcast is
																// acted on only by an uploader whose host type
																// matches.
																if (isArticle && (ExternalAssetUploader.this.host instanceof CreateArticleActivity) || !isArticle
																	&& (ExternalAssetUploader.this.host instanceof DocumentEditorSheet))
																{
																	final String url = extras.getString("EXTERNAL_ASSET_URL");
																	final String id = extras.getString("EXTERNAL_ASSET_ID");
																	final ApiRequest req = new ApiRequest(id, url);
																	// Results come back to this object's
																	// onSuccess/onError, parsed by ApiResponseParser(1).
																	ExternalAssetUploader.this.executeRequest(req, new ApiResponseParser(1), ExternalAssetUploader.this);
																}
															}
														};
	}

	{
		secondReceiver = new BroadcastReceiver()
													{
														@Override
														public final void onReceive(final Context arg0, final Intent intent)
														{
															intent.getExtras();
															if (uploadCallback != null)
																uploadCallback.onCancelUpload();

														}
													};
	}

	@Override
	public final void onSuccess(final String requestName, final ServiceResponse response) throws Exception
	{
		this.handler.post(new Runnable()
		{
			@Override
			public final void run()
			{
				// A null or unsuccessful response shows the generic error whatever the request
				// name was.
				if (response == null || !response.success)
				{
					DialogUtils.showMessage(ExternalAssetUploader.this.context, TranslationUtils.getTranslation(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
				}
				else if ("UPLOAD_EXTERNAL_ASSET".equals(requestName))
				{
					// Assumes an UPLOAD_EXTERNAL_ASSET response is an UploadResponse; its URL goes
					// to the host, then any open random-images dialog is closed.
					final UploadResponse res = (UploadResponse) response;
					ExternalAssetUploader.this.host.onAssetSelected(res.assetUrl);
					if (ExternalAssetUploader.this.randomImagesDialog != null)
						ExternalAssetUploader.this.randomImagesDialog.dismiss();
				}
				else if ("GET_RANDOM_EXTERNAL_ASSETS".equals(requestName))
				{
					final AssetsResponse res = (AssetsResponse) response;
					// Takes the first asset; an empty list shows the generic error.
					if (res.photos.isEmpty())
					{
						DialogUtils.showMessage(ExternalAssetUploader.this.context, TranslationUtils.getTranslation(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
						return;
					}
					// Only the first of the returned photos is used.
					ExternalAssetUploader.this.host.onAssetSelected(res.photos.get(0).url);
					if (ExternalAssetUploader.this.randomImagesDialog != null)
						ExternalAssetUploader.this.randomImagesDialog.dismiss();
				}
			}
		});
	}

	@Override
	public final void onError(final ErrorResponse arg0)
	{
		this.handler.post(new Runnable()
		{
			@Override
			public final void run()
			{
				// Every service error shows the same generic message; the host's loading state is
				// not touched here.
				DialogUtils.showMessage(ExternalAssetUploader.this.context, TranslationUtils.getTranslation(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
			}
		});
	}
}
