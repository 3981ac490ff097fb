/*
 * Drives one slide holder's media. Each play call releases the previous MediaPlayer and
 * VideoPlayer, builds a new pair at the given start position, binds it to the holder's foreground
 * or background surface, and installs a listener. The listener records pause positions in
 * savedPosition, which HelpDialog reads when the slide is left. With controls on, finishing
 * playback scrolls the dialog to the next slide.
 */
package dialog.help;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

import media.PlayableHolder;
import app.help.HelpAdapter;
import app.video.player.VideoPlayer;

import playback.PlayerListener;

public final class MediaController {

    public MediaPlayer mediaPlayer;
    public VideoPlayer player;
    public Context context;
    public PlaybackListener listener;
    /**
     * Must be a HelpAdapter.HelpViewHolder, since play casts it to pick the surface.
     */
    public PlayableHolder dataSource;
    /**
     * Last position reported by onPaused, reset to 0 on completion.
     */
    public int savedPosition;

    /**
     * Set on completion so the next onPaused keeps savedPosition at 0; that onPaused clears it
     * again.
     */
    public boolean suppressPause;

    public MediaController(Context context, PlayableHolder dataSource) {
        this.context = context;
        this.dataSource = dataSource;
    }

    public void play(String url, boolean isVideo, boolean controls, int position, boolean isBackground, int index) {
        // Failures while releasing the old players are printed and ignored, so a new player is
        // always created.
        try {
            if (player != null) {
                player.release();
            }
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                mediaPlayer.release();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        mediaPlayer = null;

        mediaPlayer = new MediaPlayer();
        player = new VideoPlayer(context, mediaPlayer, !controls, isVideo, position);
        player.url = url;

        // isBackground picks the holder's background surface, otherwise the main one.
        if (isBackground == false) {
            player.textureView = ((HelpAdapter.HelpViewHolder) dataSource).videoSurface;
        } else {
            player.textureView = ((HelpAdapter.HelpViewHolder) dataSource).videoSurfaceBackground;
        }
        player.listener = new PlayerListener() {
            @Override
            public void onBuffering() {

            }

            @Override
            public void onCompletion() {
                savedPosition = 0;
                suppressPause = true;
                // Moves on to the next page once playback finishes
                if (controls) {
                    if (listener != null) {
                        if ((index + 1) < ((HelpDialog) listener).items.size()) {
                            ((HelpDialog) listener).recyclerView.getLayoutManager().
                                    smoothScrollToPosition(((HelpDialog) listener).recyclerView, null, (index + 1));
                        }
                    }
                }
            }

            @Override
            public void onPrepared() {
                // Playback starts once the player reports it is prepared, and the dialog's wheel
                // is then hidden.
                player.play();
                if (listener != null) {
                    ((HelpDialog) listener).progressWheel.setVisibility(View.GONE);
                }
            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onFullScreenChanged(boolean fullScreen) {

            }

            @Override
            public void onStopped() {

            }

            @Override
            public void onResumed() {

            }

            @Override
            public void onError(boolean error) {

            }

            @Override
            public void onReleased() {

            }

            @Override
            public void onPaused(int position) {
                try {
                    // MediaPlayer throws IllegalStateException when called in an invalid state;
                    // that exception is caught and printed.
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                    if (suppressPause == false) {
                        savedPosition = position;
                    }
                    suppressPause = false;
                } catch (IllegalStateException ex) {
                    ex.printStackTrace();
                }
            }
        };

        player.attachSurfaceListener();
    }

    public void stop() {
        // Null checks make stop harmless when nothing is playing.
        try {
            if (player != null) {
                player.release();
            }
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Empty interface; implementers are cast to HelpDialog in the callbacks above.
     */
    public interface PlaybackListener {

    }
}
