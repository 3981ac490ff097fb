/*
 * Plays one video, either the item's caption or a file recorded or picked through VideoFileTask,
 * and hands its views to the player through the ScreenViews getters. onCreate sizes the containers
 * to the screen, builds the picker with a callback and locks it to the camera or the gallery from
 * the "ID" extra. It then either starts picking (no item) or starts playback. Results under codes
 * 2002 and 2003 go to the picker, whose onVideoPicked callback sets mediaPath, restarts playback
 * and stores the path through applyJsonContent. startPlayback replaces any existing
 * EmbeddedVideoController, and the lifecycle methods pause, resume, set up again and release
 * whichever one is current.
 */
package com.zenmeren.wikiquiz.docs.coco;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.iseazy.esgapp.R;

import app.contracts.ScreenViews;

import content.ContentType;

import app.docs.editor.EditorActivityBase;
import app.docs.editor.VideoReadyRunnable;

import app.model.ContentItem;

import app.ui.DialogUtils;
import app.ui.ScreenUtils;
import app.ui.TranslationUtils;
import app.ui.VideoFileTask;
import app.ui.VideoPicker;

import app.util.NetworkUtils;
import app.util2.StringUtils;

import app.video.player.EmbeddedVideoController;
import app.video.player.MediaControlView;

import org.json.JSONException;
import org.json.JSONObject;

public class CocoVideoActivity extends EditorActivityBase implements ScreenViews {

    /**
     * Local path from the picker. It plays only when there is no item, because startPlayback
     * prefers the item's caption.
     */
    public String mediaPath;
    public View detailLayout;

    public View mediaContainer;

    // video
    public SurfaceView videoSurface;
    public ViewGroup surfaceContainer;
    public MediaControlView videoController;
    /**
     * Created anew by each startPlayback call and null until the first one, hence the null checks
     * in the lifecycle methods.
     */
    public EmbeddedVideoController playbackManager;
    /**
     * Source lock from the "ID" extra or the dialog; any non-null value skips the dialog in
     * onEditClicked.
     */
    public String mediaId;
    public VideoFileTask videoPicker;
    public View videoContainer;

    /**
     * Launches the activity.
     *
     * @param context Context
     * @param id      String: media id
     */
    public static void launch(Context context, String id, ContentItem folder, String cocoType) {
        Intent intent = new Intent(context, CocoVideoActivity.class);
        intent.putExtra("ID", id);
        intent.putExtra("doc", folder);
        intent.putExtra("COCO_TYPE", cocoType);
        intent.putExtra("FOLDER", folder != null ? folder.getFolder() : null);
        context.startActivity(intent);
    }

    @Override
    public final int getLayoutId() {
        return R.id.activity_coco_video;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_coco_video;
    }

    @Override
    public final ContentType getDocumentType() {
        return ContentType.VIDEO;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readIntentExtras();

        initViews(savedInstanceState);

        // video
        surfaceContainer = findViewById(R.id.container_surface);
        videoSurface = findViewById(R.id.video_surface);
        videoContainer = findViewById(R.id.container_multimedia_video_child);
        detailLayout = findViewById(R.id.activity_media_detail_layout);
        mediaContainer = findViewById(R.id.container_media);

        loadingContainer.setBackgroundColor(Color.TRANSPARENT);
        progressWheel.setBarColor(Color.WHITE);

        int DisplayWidth = ScreenUtils.getScreenWidth(this);
        int DisplayHeight = ScreenUtils.getScreenHeight(this);

        // The media container's existing params are resized to the full screen in place, before
        // the first layout pass.
        ViewGroup.LayoutParams params = mediaContainer.getLayoutParams();
        params.width = DisplayWidth;
        params.height = DisplayHeight;

        int sH = videoSurface.getHeight();
        int sW = videoSurface.getWidth();
        if (sH < sW) {
            RelativeLayout.LayoutParams newParams = (RelativeLayout.LayoutParams) videoContainer.getLayoutParams();

            newParams.width = DisplayWidth;
            // 16:9 height from the screen width: a 1080-pixel width gives 1080 × 0.5625 = 607.5,
            // cast down to 607.
            newParams.height = (int) (DisplayWidth * 0.5625);

            videoContainer.setLayoutParams(params);
        } else {
            // Otherwise the video container fills the whole screen.
            RelativeLayout.LayoutParams newParams = new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight);
            videoContainer.setLayoutParams(newParams);
        }

        // Given savedInstanceState so it can restore its own state. A blank path is ignored, and
        // mediaPath must be set before startPlayback, which falls back to it when there is no
        // item.
        this.videoPicker = new VideoFileTask(this, new VideoPicker.PickerCallback() {
            @Override
            public final void onVideoPicked(String videoPath) {
                if (!StringUtils.isBlank(videoPath)) {
                    mediaPath = videoPath;

                    startPlayback();

                    JSONObject jsonObject = new JSONObject();

                    try {
                        jsonObject.put("content", mediaPath);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    applyJsonContent(jsonObject);
                }
            }

            @Override
            public final void onPickError() {
                Toast.makeText(CocoVideoActivity.this, getResources().getText(R.string.TR_ERROR_INESPERADO), Toast.LENGTH_SHORT).show();
            }
        }, savedInstanceState);

        // Any other or null mediaId leaves the picker's own flags as they are.
        if (mediaId != null && mediaId.equals("camera")) {
            videoPicker.cameraOnly = true;
            videoPicker.galleryOnly = false;

        } else if (mediaId != null && mediaId.equals("gallery")) {
            videoPicker.cameraOnly = false;
            videoPicker.galleryOnly = true;
        }

        if (document == null) {
            onEditClicked();

        } else {
            showTransition(true);
            startPlayback();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the path that the camera records to, which the video picker restores when recreated.
        videoPicker.onSaveInstanceState(outState);
    }

    @Override
    public final void readIntentExtras() {
        super.readIntentExtras();

        if (getIntent() != null) {
            if (getIntent() != null && getIntent().hasExtra("ID"))
                mediaId = getIntent().getStringExtra("ID");

        } else {
            finish();
        }
    }

    @Override
    public final void onEditClicked() {

        // With a source chosen, the picker starts from its storage-permission check. Otherwise the
        // dialog (0 camera, 1 gallery) sets the lock and calls this method again, which then takes
        // this first branch.
        if (mediaId != null) {
            videoPicker.checkStoragePermission();

        } else {
            AlertDialog.Builder videoSelectDialog = new AlertDialog.Builder(this);
            videoSelectDialog.setTitle(TranslationUtils.getTranslation(R.string.TR_SELECCIONA_CONTENIDO));
            CharSequence options[] = new CharSequence[]{TranslationUtils.getTranslation(R.string.TR_CAMARA_VIDEO), TranslationUtils.getTranslation(R.string.TR_GALERIA)};

            videoSelectDialog.setSingleChoiceItems(options, -1, new DialogInterface.OnClickListener() {

                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    if (which == 0) {
                        mediaId = "camera";
                        videoPicker.cameraOnly = true;
                        videoPicker.galleryOnly = false;

                    } else {
                        mediaId = "gallery";
                        videoPicker.cameraOnly = false;
                        videoPicker.galleryOnly = true;
                    }

                    dialog.dismiss();

                    onEditClicked();
                }
            });

            videoSelectDialog.show();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        // Only a portrait or landscape configuration makes the current player set up again, for
        // example after rotating to landscape; ORIENTATION_UNDEFINED is ignored.
        if (orientation == Configuration.ORIENTATION_PORTRAIT || orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (playbackManager != null) {
                playbackManager.setUp();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (playbackManager != null) {
            playbackManager.release2();
        }
    }

    public final void startPlayback() {
        // Releasing first means a retry or a new pick replaces the old player instead of leaving
        // it running beside the new one.
        if (playbackManager != null) {
            playbackManager.release2();
        }

        videoController = new MediaControlView(this, true, document != null ? document.getFormattedDate() : null);
        videoController.setAnchorView((ViewGroup) this.detailLayout);
        playbackManager = new EmbeddedVideoController(this, new Handler());

        if (NetworkUtils.isConnected(this)) {
            // The source is the item's caption when there is an item, otherwise mediaPath, and the
            // second argument is true only in that local case. Offline, nothing is loaded and no
            // ready check is posted, though the new controller has already replaced the old one.
            playbackManager.loadVideo(document != null ? document.getCaption() : mediaPath, document != null ? false : true);
            // VideoReadyRunnable runs one second (1000 ms) after loading starts.
            new Handler().postDelayed(new VideoReadyRunnable(this), 1000);
        }
    }

    @Override
    public final void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) {
            // Backing out of the first camera or gallery pick, with no item, ends the activity.
            if (mediaPath == null && (document == null || document.getCaption() == null)) {
                finish();
            }
        }

        switch (requestCode) {
            case 2002:
            case 2003:
                // The transition is shown and the loading indicator hidden before the picker
                // handles the result; the picker's callback may then start playback.
                showTransition(true);

                hideLoading2();

                videoPicker.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        if (playbackManager != null) {
            playbackManager.pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (playbackManager != null) {
            playbackManager.resume();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // For non-empty results with codes other than 300 and 301, a granted first result goes to
        // the picker, and a denial shows an exit dialog.
        if (requestCode != 300 && requestCode != 301 && grantResults.length > 0) {
            if (grantResults[0] != PackageManager.PERMISSION_DENIED) {
                videoPicker.onRequestPermissionsResult(requestCode, grantResults);
            } else {
                DialogUtils.showExitDialog(this, TranslationUtils.getTranslation(R.string.TR_PERMISSION_DENIED));
            }
        }
    }

    @Override
    public final void dismiss() {
    }

    /**
     * Plays the video again from the start.
     */
    @Override
    public final void onRetry() {
        // startPlayback rebuilds the controller and the player and reloads the source, but only
        // while a connection is available.
        startPlayback();
    }

    @Override
    public final ViewGroup getContainer() {
        return surfaceContainer;
    }

    @Override
    public final SurfaceView getSurfaceView() {
        return videoSurface;
    }

    @Override
    public final MediaControlView getMenu() {
        return videoController;
    }

    /**
     * The footer slot is the loading container, while the content and root slots both return
     * mediaContainer.
     */
    @Override
    public final View getFooterView() {
        return loadingContainer;
    }

    @Override
    public final View getTitleView() {
        return detailLayout;
    }

    @Override
    public final View getContentView() {
        return mediaContainer;
    }

    @Override
    public final View getButtonView() {
        return videoContainer;
    }

    @Override
    public final View getRootView() {
        return mediaContainer;
    }
}
