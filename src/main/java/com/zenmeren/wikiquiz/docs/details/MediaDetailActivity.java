/*
 * Plays a document's audio or video, or a media URL given for a user document, through an
 * EmbeddedVideoController that draws on a SurfaceView, with a MediaControlView for the controls.
 * readIntentExtras decides between a user document and a regular one and stores the start position
 * and background colour. startPlayback then builds a fresh controller pair, picks the anchor and
 * source, and shows the controls one second later. The ScreenViews getters hand the player its
 * surface, containers and control view, and the lifecycle callbacks pause, resume and release the
 * single playerController that each startPlayback replaces.
 */
package com.zenmeren.wikiquiz.docs.details;

import com.bumptech.glide.Glide;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import app.contracts.ScreenViews;
import preferences.BaseApplication;
import app.detail.DocumentDetailActivity;
import app.docs.download.DocumentationManager;
import app.docs.download.FileUtils;
import app.model.ContentItem;
import app.model.Course;
import app.ui.DialogUtils;
import app.ui.DrawableUtils;
import app.ui.TranslationUtils;
import app.util.NetworkUtils;
import app.util2.StringUtils;
import app.video.player.EmbeddedVideoController;
import app.video.player.MediaControlView;
import content.ContentType;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.iseazy.esgapp.R;

import java.io.File;

/**
 * Plays the audio or video of a document.
 */
public class MediaDetailActivity extends DocumentDetailActivity implements ScreenViews
{
    public static final int INITIAL_VALUE = 0;

    public ViewGroup surfaceContainer;
    public SurfaceView videoSurface;
    public MediaControlView mediaController;

    /**
     * For regular documents this is the document's icon, drawn behind audio playback.
     */
    public String mediaUrl;
    /**
     * True only when the intent carries IS_USER_DOCUMENT; startPlayback then plays userUrl and
     * reads document only through a null check.
     */
    public boolean isUserDocument2;
    public String userUrl;

    public View layoutContainer;
    public View mediaContainer;
    public View childContainer;
    public ImageView audioBackground;

    public EmbeddedVideoController playerController;
    /**
     * Where playback starts, taken from the CURRENT_POSITION extra and 0 by default; it is also
     * used to decide whether the document already counts as completed.
     */
    public int startPosition;
    public int backgroundColor;

    @Override
    public final int getLayoutResId2()
    {
        return R.id.activity_media_detail;
    }

    @Override
    public final int getLayoutResId()
    {
        return R.layout.activity_media_detail;
    }

    @Override
    public final void setupViews()
    {
        super.setupViews();

        final ViewGroup viewGroup = findViewById(android.R.id.content);
        // The background uses the visualMode colour at partial alpha; the colour is 0 when there is no
        // titled exam, giving a fully transparent background.
        viewGroup.setBackgroundColor(DrawableUtils.applyAlpha(backgroundColor, 75));

        surfaceContainer = findViewById(R.id.container_surface);
        videoSurface =  findViewById(R.id.video_surface);
        childContainer = findViewById(R.id.container_multimedia_video_child);
        layoutContainer = findViewById(R.id.activity_media_detail_layout);
        mediaContainer = findViewById(R.id.container_media);

        audioBackground = findViewById(R.id.img_audio_detail_background);

        // The loading overlay is transparent and its wheel white so it sits over the media
        // background.
        loadingContainer.setBackgroundColor(Color.TRANSPARENT);
        progressWheel.setBarColor(Color.WHITE);
    }

    @Override
    public final void readIntentExtras()
    {
        super.readIntentExtras();

        if(getIntent() != null)
        {
            if(getIntent().hasExtra("IS_USER_DOCUMENT"))
            {
                isUserDocument2 = getIntent().hasExtra("IS_USER_DOCUMENT");
                userUrl = getIntent().getStringExtra("URL");
                getIntent().getStringExtra("URL_ICON");
            }
            else if(document != null)
            {
                mediaUrl = document.getIcon();

                backgroundColor = (visualMode != null && visualMode.getTitle() != null) ? visualMode.getBackgroundColor() : 0;

                if(getIntent().hasExtra("CURRENT_POSITION"))
                {
                    startPosition = getIntent().getIntExtra("CURRENT_POSITION", 0);
                }
            }
        }
    }

    @Override
    public final void onResume2()
    {
        if(playerController != null)
        {
            playerController.resume();
        }
    }

    @Override
    public final void onDocumentReloaded()
    {
        // Exceptions from startPlayback are swallowed on a document reload, while refreshContent
        // lets them propagate.
        try
        {
            startPlayback();
        }
        catch (Exception e)
        {
            // ignore
        }
    }

    @Override
    public final void refreshContent()
    {
        startPlayback();
    }

    @Override
    public final View getRootView()
    {
        return mediaContainer;
    }

    @Override
    public final SurfaceView getSurfaceView()
    {
        return videoSurface;
    }

    @Override
    public final ViewGroup getContainer()
    {
        return surfaceContainer;
    }

    @Override
    public final MediaControlView getMenu()
    {
        return mediaController;
    }

    @Override
    public final void dismiss()
    {
        super.dispatchTouchEvent(getBottomSheetView());
    }

    @Override
    public final View getFooterView()
    {
        return loadingContainer;
    }

    public final void startPlayback()
    {
        // A new control view is built on each call; with no document its date text is empty.
        mediaController = new MediaControlView (this, true, (document != null) ? document.getFormattedDate() : "");

        // Regular audio anchors the controls to the layout container, shows it and fills the
        // background image; regular video and any user document anchor to the media container;
        // other content types get no anchor.
        if((!isUserDocument2 && document.getContentType().equals(ContentType.AUDIO)))
        {
            mediaController.setAnchorView((ViewGroup) layoutContainer);
            layoutContainer.setVisibility(View.VISIBLE);

            // A downloaded icon is read from the app's images directory by its last path segment;
            // otherwise it is loaded from the encoded remote URL with a transparent placeholder.
            if(DocumentationManager.isFileDownloaded(mediaUrl))
            {
                final File localFile = new File("file:///" + ((WikiQuizApplication) BaseApplication.instance).getImagesDirectory() + File.separator + FileUtils.lastPathSegment(mediaUrl));

                Glide.with(this).load(localFile.toString()).centerCrop().into(audioBackground);
            }
            else
            {
                Glide.with(this).load(StringUtils.encodeUrl(mediaUrl)).centerCrop()
                        .placeholder(R.drawable.ic_trans).into(audioBackground);
            }
        }
        else if((!isUserDocument2 && document.getContentType().equals(ContentType.VIDEO)) || isUserDocument2)
        {
            mediaController.setAnchorView((ViewGroup) mediaContainer);
        }
        else
        {
            mediaController.setAnchorView(null);
        }

        // The old controller is released before a new one replaces it, so repeated calls, such as
        // from onRetry or a reload, leave only one player.
        if(playerController != null)
        {
            playerController.release2();
        }

        playerController = new EmbeddedVideoController(this, new Handler());

        if(!isUserDocument2)
        {
            // A regular document becomes the controller's media; a user document sets only the
            // flag and leaves media null.
            playerController.media = document;
        }
        else
        {
            playerController.userDocument = true;
        }

        playerController.currentPosition = startPosition;

        // A start within 100 of the media's duration counts as finished: with duration 60000 and
        // start 59950, 59950 >= 59900 holds and the document is marked completed before playing.
        if(playerController.media != null && startPosition >= playerController.media.getMediaDuration() - 100L)
        {
            WikiQuizApplication.appComponent.setCompleted(this, playerController.media);
        }

        // Sources are tried in order: the user URL, then the downloaded local file, then the
        // remote URL when online; offline without a download shows a message and no controls.
        if(isUserDocument2)
        {
            playerController.loadVideo(userUrl, false);
            showControllerDelayed();
        }
        else if(document.isDownloaded())
        {
            playerController.loadVideo("file:///" + document.getLocalPath(), false);
            showControllerDelayed();
        }
        else if(NetworkUtils.isOnline(this))
        {
            playerController.loadVideo(document.getUrl(), false);
            showControllerDelayed();
        }
        else
        {
            DialogUtils.showMessage(this, TranslationUtils.getTranslation(R.string.TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION));
        }
    }

    @Override
    public final void onConfigurationChanged(final Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        // Both orientations make the player redo its setup through setUp; any other orientation
        // value does nothing.
        switch (newConfig.orientation)
        {
            case Configuration.ORIENTATION_LANDSCAPE:
            case Configuration.ORIENTATION_PORTRAIT:
                if(playerController != null)
                {
                    playerController.setUp();
                }

                break;
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // hideOptions hides both media containers and starts nothing.
        if(hideOptions)
        {
            findViewById(R.id.container_media).setVisibility(View.GONE);
            findViewById(R.id.activity_media_detail_layout).setVisibility(View.GONE);
        }
        else
        {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // Playback starts here only when document or pathItemId is null.
            if (document == null || pathItemId == null)
            {
                startPlayback();
            }
        }
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();

        if(playerController != null)
        {
            playerController.release2();
        }
    }

    @Override
    public final void onPause()
    {
        super.onPause();

        if(playerController != null)
        {
            playerController.pause();
        }
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        // A pending advancedViewEvent keeps playback paused when the activity resumes.
        if(advancedViewEvent == null && playerController != null)
        {
            playerController.resume();
        }
    }

    public final void showControllerDelayed()
    {
        // The control view is read when the runnable runs, one second later, so if startPlayback
        // ran again in the meantime the newer controls are shown.
        handler10.postDelayed(new Runnable()
        {
            @Override
            public final void run()
            {
                mediaController.show();
            }
        }, 1000L);
    }

    @Override
    public final void onPause2()
    {
        if(playerController != null)
        {
            playerController.pause();
        }
    }

    /**
     * Plays the media again from the start, as the player asks after an error.
     */
    @Override
    public final void onRetry()
    {
        startPlayback();
    }

    @Override
    public final View getTitleView()
    {
        return layoutContainer;
    }

    @Override
    public final View getContentView()
    {
        return mediaContainer;
    }

    @Override
    public final View getButtonView()
    {
        return childContainer;
    }

    @Override
    public final View getBottomSheetView()
    {
        return (findViewById(R.id.activity_media_detail_layout));
    }

    @Override
    public final void onUpdate(final ContentItem contentItem, final long pageId)
    {
        // ignore - not required
    }

    @Override
    public final Course getPagerAdapter()
    {
        return (null);
    }
}
