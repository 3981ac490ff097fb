/*
 * Shows a downloadable item as a card with a background image, type icon, title and formatted
 * size, plus a download button. Opening the screen marks the item in progress unless hideOptions
 * hides the card. Tapping the button hands the item URL to the system DownloadManager, which saves
 * it in the public Downloads folder as the title plus the URL's extension. The item is marked
 * completed once the request is enqueued. There is no inline content to refresh or reload.
 */
package com.zenmeren.wikiquiz.docs.details;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.iseazy.esgapp.R;

import com.bumptech.glide.Glide;

import app.document.DocumentNavigator;

import app.detail.DocumentDetailActivity;

import app.model.CurrentColorRecord;
import app.model.Course;
import app.model.ContentItem;

import app.ui.DrawableUtils;
import app.ui.TranslationUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class ZipDetailActivity extends DocumentDetailActivity {
	public static final int DEFAULT_INT;

	static {
		DEFAULT_INT = 0;
	}

	@Override
	public final void setupViews() {
		super.setupViews();

		Glide.with(this).load(document.getBackgroundImageUrl()).centerCrop()
				.into((ImageView) findViewById(R.id.iv_background));

		Glide.with(this).load(document.getDocTypeIconUrl()).fitCenter()
				.into((ImageView) findViewById(R.id.iv_doctype));

		((TextView) findViewById(R.id.tv_title)).setText(document.getTitle());
		((TextView) findViewById(R.id.tv_size)).setText(DocumentNavigator.formatFileSize(document.getSize()));

		Button button = (Button) findViewById(R.id.bt_download);
		// Button colors come from the current color record: its main color for the background and
		// its error color for the text.
		button.setBackground(DrawableUtils.buttonBackground(CurrentColorRecord.findCurrent().getColorValue(), 15, 300));
		button.setText(TranslationUtils.getTranslation(R.string.TR_DESCARGAR));
		button.setTextColor(CurrentColorRecord.findCurrent().getErrorColorValue());
		// The activity itself is the listener, so taps reach onClick below.
		button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The parent handles its own views first; this method adds handling for the download
		// button.
		super.onClick(v);

		if (v.getId() == R.id.bt_download){
            Uri source = Uri.parse(document.getUrl());
            DownloadManager.Request request = new DownloadManager.Request(source);
            // allowScanningByMediaScanner lets the media scanner index the finished file.
            request.allowScanningByMediaScanner();

			// The extension comes from the URL: ".../files/pack.zip" gives "zip", so an item
			// titled Guide is saved as "Guide.zip", and the MIME type is then looked up from that
			// extension.
			String ext = MimeTypeMap.getFileExtensionFromUrl(document.getUrl());

            String filename = document.getTitle()+"."+ext;

            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
            request.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext));
            // The notification stays visible while downloading and after the download completes.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

            DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            // Before Android 10, without storage permission, the permission is requested with code 9595 and nothing
            // is enqueued. The user must tap again after granting.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 9595);
            } else {
                manager.enqueue(request);
                // Completion is recorded when the download is queued, not when it finishes.
                WikiQuizApplication.appComponent.setCompleted(this, document);
            }
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (hideOptions){
			findViewById(R.id.iv_background).setVisibility(View.GONE);
			findViewById(R.id.view_info).setVisibility(View.GONE);
			findViewById(R.id.bt_download).setVisibility(View.GONE);
			findViewById(R.id.iv_back).setVisibility(View.GONE);
		} else {
			// Opening a visible card marks the item in progress; the download tap later marks it
			// completed.
			WikiQuizApplication.appComponent.setInProgress(this, document);
		}
	}

	@Override
	public final int getLayoutResId() {
		return R.layout.activity_zip_detail;
	}

	@Override
	public final int getLayoutResId2() {
		return R.id.activity_zip_detail;
	}

	@Override
	public final void refreshContent() {
		// Do nothing
	}

	@Override
	public final void onDocumentReloaded() {
		// Do nothing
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
		// The background image view serves as the bottom sheet target.
		return (ImageView) findViewById(R.id.iv_background);
	}
}
