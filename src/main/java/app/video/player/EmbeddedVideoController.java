/*
 * Drives one video surface inside a host screen that must implement ScreenViews and also be an
 * Activity. setUp registers a one-shot layout listener and sizes the views. loadVideo replaces the
 * class-wide MediaPlayer, wraps it in a VideoHolder bound to the host's surface, starts
 * asynchronous preparation and installs a listener. That listener starts playback, saves the
 * paused position, marks progress and completion on the content item and toggles keep-screen-on.
 * updateLayout resizes the host views for orientation and fullscreen state, while pause, resume
 * and release2 act on the current holder.
 */
package app.video.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.Display;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenmeren.wikiquiz.WikiQuizApplication;

import app.contracts.ScreenViews;

import app.model.ContentItem;

import app.util.AppLogger;

import content.ContentType;

import playback.PlayerListener;

import java.io.IOException;

public final class EmbeddedVideoController {
    /**
     * Static, so one player instance is shared by every controller, and each loadVideo call
     * replaces it.
     */
    public static MediaPlayer sharedPlayer;
    public VideoHolder playback;
    public ContentItem media;
    public final Handler handler;
    /**
     * Written by the listener's onPaused and passed into the next VideoHolder that loadVideo
     * builds.
     */
    public int currentPosition;
    public boolean userDocument;
    public final Context context;
    public final ScreenViews host;
    public boolean isFullscreen;
    public boolean isFinished;
    public boolean pendingResume;


    public EmbeddedVideoController(Context c, Handler dependency) {
        this.context = c;
        this.handler = dependency;
        // The context is cast to ScreenViews here and to Activity in the start and stop callbacks,
        // so a context that is not both fails with ClassCastException.
        this.host = (ScreenViews) c;
        this.isFullscreen = true;
    }

    public final void setUp() {
        // The listener removes itself on its first layout pass, so it runs once per setUp call.
        this.host.getSurfaceView().getViewTreeObserver().addOnGlobalLayoutListener(new TreeObserverListener(this));
        this.updateLayout(this.isFullscreen);
    }

    public final void loadVideo(String mediaUrl, boolean b) {
        host.getFooterView().setVisibility(View.VISIBLE);
        try {
            // The old player is stopped and released only while it is playing; any exception from
            // these calls is logged and loading goes on with a new player.
            if (sharedPlayer != null) {
                if (sharedPlayer.isPlaying()) {
                    sharedPlayer.stop();
                    sharedPlayer.reset();
                    sharedPlayer.release();
                    sharedPlayer = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        sharedPlayer = new MediaPlayer();

        // currentPosition carries the position stored by the last onPaused into the new holder.
        this.playback = new VideoHolder(sharedPlayer,this.host.getMenu(), this.isFullscreen, true, this.currentPosition);

        if (b) this.playback.dataSource = mediaUrl;
        else this.playback.dataSource = mediaUrl;

        this.playback.surfaceView = this.host.getSurfaceView();

        this.playback.surfaceView.setOnClickListener(new ControlsShowClickListener(this.playback));

        VideoHolder holder = this.playback;
        SurfaceView surfaceView = holder.surfaceView;
        // A host that returns no surface view ends the load here, after the new player has already
        // become the shared instance.
        if (surfaceView == null) {
            throw new IllegalStateException("Not surface View.");
        }
        // The holder itself is the surface callback, and below it also becomes the completion and
        // error listener.
        surfaceView.getHolder().addCallback(holder);
        String source = holder.dataSource;
        // Preparation is skipped for a null or empty URL, but the holder is still kept and the
        // listener still attached.
        if (source != null && source.length() > 0) {
            // Calls whatever listener the new holder already carries; the controller's own
            // listener is assigned further down, after preparation has begun.
            PlayerListener previousListener = holder.listener;
            if (previousListener != null) {
                previousListener.onResumed();
            }
            try {
                holder.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // An IOException from setDataSource is logged and leaves the player unprepared;
                // other runtime exceptions from these calls are not caught here.
                holder.mediaPlayer.setDataSource(holder.dataSource);
                holder.mediaPlayer.setOnPreparedListener(new PlayerPreparedListener(holder));
                holder.mediaPlayer.setOnCompletionListener(holder);
                holder.mediaPlayer.setOnErrorListener(holder);
                // Returns at once; PlayerPreparedListener receives the prepared event later.
                holder.mediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        this.playback.listener = new PlayerListener() {
            @Override
            public final void onBuffering() {
            }

            @Override
            public final void onCompletion() {
                // The host retries only when pendingResume was set, and every completion clears
                // the flag.
                if (pendingResume) {
                    host.onRetry();
                }
                pendingResume = false;
            }

            @Override
            public final void onResumed() {
                AppLogger.logEvent("MULTIMEDIA", "LOAD");
            }

            @Override
            public final void onProgress(int position) {
                // Nothing is recorded once isFinished is set or while no content item is bound.
                if (!isFinished)
                    if (media != null) {
                        // The item counts as completed once playback is within 100 units of
                        // getMediaDuration(). For example, with a duration of 60000, any position of 59900 or
                        // more marks it.
                        if (position >= media.getMediaDuration() - 100) {
                            WikiQuizApplication.component.setCompleted(context, media);
                        }
                    }
            }

            @Override
            public final void onFullScreenChanged(boolean isFullScreen) {
                // updateLayout reads the display through the title view's context, so the relayout
                // is skipped while that view is missing.
                if (host.getTitleView() != null) {
                    updateLayout(isFullScreen);
                }
            }

            @Override
            public final void onError(boolean isVisible) {
                host.getFooterView().setVisibility(View.GONE);
            }

            @Override
            public final void onPaused(int playerPosition) {
                try {
                    currentPosition = playerPosition;
                } catch (IllegalStateException ignore) {
                    ignore.printStackTrace();
                }
            }

            @Override
            public final void onReleased() {
                AppLogger.logEvent("MULTIMEDIA", "ERROR");
            }

            @Override
            public final void onStarted() {
                // Marks the item in progress and keeps the screen on during playback; onStopped
                // clears the flag.
                if (media != null) {
                    WikiQuizApplication.component.setInProgress(context, media);
                }
                ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            }

            @Override
            public final void onStopped() {
                ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }

            @Override
            public final void onPrepared() {
                // Once prepared, host state is cleared and playback begins through the holder's
                // resume.
                host.clearState();
                playback.resume();
            }
        };

        this.host.getContainer().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                host.getMenu().refreshVisibility();
                host.dismiss();
            }

        });

    }

    public final void updateLayout(boolean isFullScreen) {
        try {
            // The flag is stored before any layout work, so it changes even when an exception
            // below stops the resizing.
            this.isFullscreen = isFullScreen;
            // Value 2 is Configuration.ORIENTATION_LANDSCAPE; the first two branches cover every
            // other orientation.
            int orientation = this.context.getResources().getConfiguration().orientation;
            Display display = ((WindowManager) this.host.getTitleView().getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            Point size = new Point();

            display.getSize(size);

            // Default height-to-width ratio of 9/16: a 1080-pixel-wide display gives a
            // non-fullscreen height of (int)(1080 × 0.5625) = 607, the cast dropping the fraction.
            double aspectRatio = 0.5625;

            if (media != null) {
                // The ratio is read from getImageHeight and getParentRef (the width), and is used only when both
                // are non-null and non-zero and the item is a VIDEO. The zero checks keep the
                // division from yielding infinity or NaN.
                if (media.getImageHeight() != null && media.getParentRef() != null && media.getImageHeight() != 0 && media.getParentRef() != 0 && media.getContentType().equals(ContentType.VIDEO)) {
                    aspectRatio = (double) media.getImageHeight() / (double) media.getParentRef();
                }
            }

            // Portrait fullscreen: root, button and content views share one full-display params
            // object, and the surface view is resized later in the posted runnable.
            if (orientation != 2 && isFullScreen) {
                this.host.getMenu().applyLayout();
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(display.getWidth(), display.getHeight());
                this.host.getRootView().setLayoutParams(layoutParams);
                this.host.getButtonView().setLayoutParams(layoutParams);
                this.host.getContentView().setLayoutParams(layoutParams);
                // Runs in a later handler message, so an exception there falls outside this
                // method's try block.
                this.handler.post(new Runnable() {
                    public final void run() {
                        host.getSurfaceView().setLayoutParams(new LinearLayout.LayoutParams(display.getWidth(), display.getHeight()));
                        playback.adjustVideoSize();
                    }
                });
            } else if (orientation != 2 && !isFullScreen) {
                // Portrait, not fullscreen: all four views get the display width and a height of
                // width × aspectRatio, and only adjustVideoSize is deferred.
                this.host.getMenu().applyLayout();
                this.host.getRootView().setLayoutParams(new RelativeLayout.LayoutParams(display.getWidth(), (int) (display.getWidth() * aspectRatio)));
                this.host.getButtonView().setLayoutParams(new RelativeLayout.LayoutParams(display.getWidth(), (int) (display.getWidth() * aspectRatio)));
                this.host.getContentView().setLayoutParams(new RelativeLayout.LayoutParams(display.getWidth(), (int) (display.getWidth() * aspectRatio)));
                this.host.getSurfaceView().setLayoutParams(new LinearLayout.LayoutParams(display.getWidth(), (int) (display.getWidth() * aspectRatio)));
                this.handler.post(new Runnable() {
                    public final void run() {
                        playback.adjustVideoSize();
                    }
                });
            } else {
                // Landscape, whatever the fullscreen flag: the three containers fill the display
                // and the surface view keeps its current params.
                this.host.getMenu().applyLayout();
                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(display.getWidth(), display.getHeight());
                this.host.getRootView().setLayoutParams(layoutParams2);
                this.host.getButtonView().setLayoutParams(layoutParams2);
                this.host.getContentView().setLayoutParams(layoutParams2);
                this.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        playback.adjustVideoSize();
                    }
                });
            }
        } catch (Exception e) {
            // A failure, such as a missing title view, is logged and can leave only some of the
            // views resized.
            e.printStackTrace();
        }

    }

    public final void release2() {
        VideoHolder holder = this.playback;
        if (holder != null) {
            try {
                // The prepared flag is cleared before the player and surface are released;
                // playback and sharedPlayer still reference the released objects afterwards.
                holder.prepared = false;
                MediaPlayer mediaPlayer = holder.mediaPlayer;
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                SurfaceView surfaceView = holder.surfaceView;
                if (surfaceView != null) {
                    surfaceView.getHolder().getSurface().release();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    public final void pause() {
        if (this.playback != null) {
            AppLogger.logEvent("MEDIA_PLAYER", "Pause VideoPlayerFragment");
            this.playback.pause();
            System.gc();
        }
    }

    public final void resume() {
        if (this.playback != null) {
            // An unfinished holder resumes; a finished one only refreshes the visibility of its
            // controls, when it has them.
            if (!this.playback.finished) this.playback.resume();
            else if (this.playback.controls != null) {
                this.playback.controls.refreshVisibility();
            }
        }
    }


}
