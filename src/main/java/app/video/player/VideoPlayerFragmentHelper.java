/*
 * Runs list-embedded video playback for one AdvancedDocumentHolder. bindMedia stores the content
 * item and shows its preview, setupControls builds the MediaControlView from that item, and play
 * then releases earlier players, creates a new class-wide MediaPlayer and wraps it in a
 * VideoPlayer on the holder's texture view. Its listener records completion, reports the first
 * start and saves the paused position. stop restores the preview and releases only the shared
 * player this helper created. Calls need that order, because setupControls reads media and play
 * reads controls.
 */
package app.video.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.zenmeren.wikiquiz.WikiQuizApplication;

import app.model.ContentItem;

import app.contracts.ItemSelectionListener;

import app.ui.list.AdvancedDocumentHolder;

import app.util.AppLogger;

import imageloader.ImageLoader;

import content.ContentType;

import quiz.OnStepChangeListener;

import playback.PlayerListener;

public final class VideoPlayerFragmentHelper {

    public VideoPlayer player;
    public int position = 0;
    /**
     * Static and shared by every helper; ownedPlayer records which instance this helper made.
     */
    public static MediaPlayer sharedPlayer;
    private MediaPlayer ownedPlayer;
    public Context context;
    public ContentItem media;
    public MediaControlView controls;
    public ItemSelectionListener listener;
    public AdvancedDocumentHolder binding;
    public AdvancedDocumentHolder host;
    public boolean showControls;
    public boolean hasStarted;
    public boolean pendingResume;

    public VideoPlayerFragmentHelper(Context c, Handler h, AdvancedDocumentHolder videoPlayerFragmentViewModel) {
        this.context = c;
        this.host = videoPlayerFragmentViewModel;
        // host and binding refer to the same holder object.
        this.binding = videoPlayerFragmentViewModel;
    }

    public static void reset(VideoPlayerFragmentHelper videoPlayerFragment) {
        try {
            int orientation = videoPlayerFragment.context.getResources().getConfiguration().orientation;
            // always fails here; the exception is caught and logged below
            throw null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void play(String mediaUrl) {
        String dataSource;

        OnStepChangeListener stepChangeListener = new OnStepChangeListener() {
            @Override
            public final void onStepChanged(int position) {
                reset(VideoPlayerFragmentHelper.this);
            }
        };

        host.loadingContainer.setVisibility(View.VISIBLE);

        dataSource = mediaUrl;

        try {
            // Releases this helper's player and whatever shared player exists, even one another
            // helper created, so starting here ends playback on it.
            if (player != null) player.release();
            if (sharedPlayer != null) {
                sharedPlayer.reset();
                sharedPlayer.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        sharedPlayer = null;
        sharedPlayer = new MediaPlayer();
        // Kept so stop can tell whether the shared player is still the one created here.
        ownedPlayer = sharedPlayer;
        // controls must already exist from setupControls, or this throws NullPointerException.
        controls.setAnchorView((ViewGroup) this.host.mediaDetailLayout);
        // position is the value last saved by onPaused.
        player = new VideoPlayer(context, sharedPlayer, controls, showControls, position, media);
        player.url = dataSource;
        player.textureView =  host.videoTextureView;
        player.listener = new PlayerListener() {
            @Override
            public final void onBuffering() {
                binding.videoPreviewImage.setVisibility(View.GONE);
            }

            @Override
            public final void onCompletion() {
                // Completion is recorded only if the item is not already complete; media must be
                // bound, or these callbacks throw NullPointerException.
                if (!media.isCompleted()) {
                    WikiQuizApplication.component.setCompleted(context, media);
                }
                pendingResume = false;
            }

            @Override
            public final void onStopped() {
                ItemSelectionListener selectionListener = listener;
            }

            @Override
            public final void onResumed() {
                AppLogger.logEvent("MULTIMEDIA", "LOAD");
            }

            @Override
            public final void onProgress(int movePosition) {
                // The threshold matches EmbeddedVideoController: within 100 units of getMediaDuration()
                // counts as complete.
                if (movePosition >= media.getMediaDuration() - 100) {
                    WikiQuizApplication.component.setCompleted(context, media);
                }
            }

            @Override
            public final void onReleased() {
                AppLogger.logEvent("MULTIMEDIA", "ERROR");
            }

            @Override
            public final void onFullScreenChanged(boolean isFullscreen) {
                // Instead of resizing in place, a fullscreen change reopens the item through the
                // host's action callback, passing the last paused position.
                host.actionCallback.openItem(media, position, 0, null);
            }

            @Override
            public final void onError(boolean isVisible) {
                VideoPlayerFragmentHelper.this.host.loadingContainer.setVisibility(View.GONE);
                // Controls are refreshed only when the error reports them as not visible.
                if (!isVisible) controls.refreshVisibility();
            }

            @Override
            public final void onPaused(int playerPosition) {
                try {
                    // The shared player is paused only if it is playing; an IllegalStateException
                    // here is logged and the position is then not saved.
                    if (sharedPlayer.isPlaying()) sharedPlayer.pause();
                    position = playerPosition;
                } catch (IllegalStateException ignore) {
                    ignore.printStackTrace();
                }
            }

            @Override
            public final void onStarted() {
                if (listener != null) {
                    // Each start dismisses through the listener, while onItemSelected fires only
                    // on the first start because nothing in this class clears hasStarted.
                    listener.onDismiss();
                    if (!hasStarted) {
                        hasStarted = true;
                        listener.onItemSelected(media);
                    }
                }
            }

            @Override
            public final void onPrepared() {
                player.play();
            }
        };
        // Called after url, textureView and listener are all set on the player.
        player.attachSurfaceListener();
        host.videoSurfaceContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                controls.refreshVisibility();
            }
        });

        host.mediaDetailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                controls.refreshVisibility();
            }
        });
    }

    public final void stop() {
        host.loadingContainer.setVisibility(View.GONE);
        binding.videoPreviewImage.setVisibility(View.VISIBLE);
        if (controls != null) {
            // The play button is hidden only when the controls were visible.
            if (controls.visible) {
                controls.hide();
                controls.setVisibilityPlayButton(View.GONE);
            }
        }
        try {
            if (player != null) player.release();
            // Released only if the shared player is still the one this helper created, so a newer
            // player started by another helper keeps running.
            if (sharedPlayer != null && sharedPlayer == ownedPlayer) {
                sharedPlayer.reset();
                sharedPlayer.release();
                sharedPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void pause() {
        VideoPlayer videoPlayer = player;
        if (videoPlayer != null) {
            AppLogger.logEvent("MEDIA_PLAYER", "Pause VideoPlayerFragment");
            videoPlayer.pause();
            System.gc();
        }
    }

    public final void setupControls(boolean showControls) {
        // media must be set by bindMedia first, since getFormattedDate is read from it.
        controls = new MediaControlView(context, showControls, media.getFormattedDate());
        this.showControls = showControls;
    }

    public final void bindMedia(ContentItem documentItem) {
        media = documentItem;
        // Non-media items only hide the loading view; videos with a preview view load the item
        // icon into it, and other media types change nothing.
        if (!documentItem.isMedia()) {
            host.loadingContainer.setVisibility(View.GONE);
        } else if (documentItem.getContentType().equals(ContentType.VIDEO) && binding.videoPreviewImage != null) {
            ImageLoader.with(context).load(documentItem.getIcon()).into(binding.videoPreviewImage);
            binding.videoPreviewImage.setVisibility(View.VISIBLE);
        }
    }
}
