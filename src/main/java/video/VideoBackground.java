/*
 * Adds a full-size video view beneath a screen's content and loops a playlist through it with the
 * sound muted. playAll replaces the list, resets index and starts the first path, and the
 * completion listener then advances through the list. pendingPath lets a path wait until the
 * view's window is visible.
 */
package video;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import java.util.ArrayList;

/**
 * Plays muted videos, one after another in a loop, in a view put behind the content of a screen.
 */
public final class VideoBackground {

    /**
     * Video view that starts the path handed to it as pending once it is shown again.
     */
    public static final class BackgroundVideoView extends VideoView {
        public String pendingPath;

        public BackgroundVideoView(Context context) {
            super(context);
        }

        @Override
        public void onWindowVisibilityChanged(int visibility) {
            super.onWindowVisibilityChanged(visibility);
            if (visibility == View.VISIBLE && pendingPath != null) {
                setVideoPath(pendingPath);
                // Cleared before start, so a later visibility change does not start the same path
                // again.
                pendingPath = null;
                start();
            }
        }
    }

    public final BackgroundVideoView videoView;
    public String videoPath;
    public ArrayList<String> videos = new ArrayList<>();
    public int index;

    public VideoBackground(View rootView) {
        // rootView must be a ViewGroup, or the cast below throws.
        videoView = new BackgroundVideoView(rootView.getContext());
        // Index 0 puts the video behind every other child of the root.
        ((ViewGroup) rootView).addView(videoView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Muting runs on every prepare, so each new path in the loop also starts silent.
                mediaPlayer.setVolume(0f, 0f);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // The next video follows; a single video starts over.
                index = (index + 1) % videos.size();
                // With three videos at index 2 the next index is (2+1)%3 = 0, back to the first.
                start(videos.get(index));
            }
        });
    }

    public final void play(String path) {
        ArrayList<String> single = new ArrayList<>();
        single.add(path);
        playAll(single);
    }

    /**
     * paths must hold at least one entry, since get(0) here and the modulo on completion both need
     * one; the list is kept, not copied, so later changes by the caller change the loop.
     */
    public final void playAll(ArrayList<String> paths) {
        videos = paths;
        index = 0;
        start(paths.get(0));
    }

    public final void start(String path) {
        videoPath = path;
        videoView.setVideoPath(path);
        videoView.start();
    }

    public final void pause() {
        videoView.pause();
    }
}
