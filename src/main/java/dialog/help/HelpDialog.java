/*
 * Shows help slides in a near-full-screen dialog as a paging, one-slide-at-a-time list sorted by
 * order, and manages media for whichever slide reaches the front. The recycler reports visible
 * ranges to onRangeChanged, and the first layout also calls it once for slide 0. Each call stores
 * the playback position of the slide being left, then starts or stops the new slide's main and
 * background players. Positions are kept per slide index in two maps and restored when a slide
 * returns. The pending indexes and currentHolder carry state from one call to the next.
 */
package dialog.help;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.PagerSnapHelper;

import app.dialog.BaseDialog;
import app.help.ByOrderComparator;
import app.help.HelpAdapter;
import app.model.CurrentColorRecord;
import app.model.Slide;
import app.ui.ViewStateListener;
import app.util2.StringUtils;
import app.video.player.VideoPlayer;

import com.zenmeren.wikiquiz.utils.ImageGalleryRecyclerView;
import com.zenmeren.wikiquiz.utils.PrecacheLinearLayoutManager;
import com.iseazy.esgapp.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public final class HelpDialog extends BaseDialog implements ViewStateListener, MediaController.PlaybackListener {
    /**
     * Index of the slide whose main player was last started, or null; on the next page change its
     * holder's savedPosition is stored under this index in audioPositions.
     */
    public Integer pendingAudioIndex;
    public Integer pendingVideoIndex;
    /**
     * Holder handled in the previous onRangeChanged call; its players' savedPosition values are
     * read when the user moves to another slide.
     */
    public HelpAdapter.HelpViewHolder currentHolder;
    /**
     * Slide index to saved playback position. An entry is removed when it is restored, so each
     * saved position is used at most once.
     */
    public HashMap<Integer, Integer> audioPositions;
    public HashMap<Integer, Integer> videoPositions;
    /**
     * Lets the global layout listener call onRangeChanged(0, 0) only once, even though the
     * listener stays registered.
     */
    public boolean firstLayout = true;
    public List<Slide> items;
    public ImageGalleryRecyclerView recyclerView;
    public HelpAdapter adapter;
    /**
     * First position handled by the last onRangeChanged call; a repeat report of the same position
     * returns early and leaves playback running.
     */
    public Integer lastPosition;

    @SuppressLint({"StringFormatInvalid", "UseSparseArrays"})
    public HelpDialog(Context context, List<Slide> items) {
        super(context);
        // The progress wheel takes the current color record's color only when one exists.
        if (CurrentColorRecord.findCurrent() != null)
            progressWheel.setBarColor(CurrentColorRecord.findCurrent().getColorValue());
        this.items = items;

        // With nothing to show, the dialog dismisses at once and skips all setup, so the maps,
        // recycler and adapter stay unset.
        if (items == null || items.size() == 0) {
            dismissDialog();
            return;
        }

        audioPositions = new HashMap<>();
        videoPositions = new HashMap<>();

        // The cast throws ClassCastException unless the dialog was built with an Activity context.
        Activity activity = (Activity) this.context;
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        //noinspection deprecation
        display.getSize(size);
        if (alertDialog.getWindow() != null) {
            // The window is 10 pixels smaller than the display on each axis, e.g. 1080x1920 gives
            // 1070x1910, and it is shown only when a window exists.
            alertDialog.getWindow().setLayout(size.x - 10, size.y - 10);
            alertDialog.show();
        }

        ImageView btnClose = view.findViewById(R.id.img_dialog_help_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing notifies the listener's onRefresh before dismissing.
                if (listener != null) {
                    listener.onRefresh();
                }
                dismissDialog();
            }
        });

        recyclerView = view.findViewById(R.id.recycler_dialog_help);
        recyclerView.setItemViewCacheSize(2);

        ViewTreeObserver observer = recyclerView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                // The first layout starts media for slide 0 without waiting for a scroll. The flag
                // is cleared afterwards, so later layouts do nothing.
                if (firstLayout) {
                    onRangeChanged(0, 0);
                    firstLayout = false;
                }
            }
        });

        recyclerView.setCallback(this);

        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        // Change animations are turned off for the notifyDataSetChanged posted on every page
        // change.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        if (recyclerView != null) {
            recyclerView.setMotionEventSplittingEnabled(false);
            recyclerView.setHasFixedSize(true);
        }
        PrecacheLinearLayoutManager layoutManager = new PrecacheLinearLayoutManager(this.context);
        layoutManager.precacheWidth = 300;
        recyclerView.setLayoutManager(layoutManager);

        adapter = new HelpAdapter(this.context, items);
        adapter.setHasStableIds(true);
        // Sorting happens in place before the adapter is attached, so every position used later
        // indexes this sorted order.
        Collections.sort(adapter.items, new ByOrderComparator());
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);

        recyclerView.getLayoutManager().requestLayout();

        ScrollingPagerIndicator pagerIndicator = view.findViewById(R.id.indicator);
        pagerIndicator.setSelectedDotColor(Color.DKGRAY);
        // At most 21 dots are drawn at once; the indicator scrolls for longer lists.
        pagerIndicator.setVisibleDotCount(21);
        pagerIndicator.attachToRecyclerView(recyclerView);
        pagerIndicator.setVisibility(View.VISIBLE);

        PagerSnapHelper snapHelper = new PagerSnapHelper();
        // The snap helper makes each scroll settle on exactly one slide.
        snapHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public void onEnabledChanged(boolean enabled) {
    }

    @Override
    public void onVisibilityChanged(boolean visibility) {
    }

    @Override
    public void onRangeChanged(int firstPosition, int lastPosition) {
        // The wheel is hidden first and shown again below only when a player starts.
        progressWheel.setVisibility(View.GONE);
        // -1 means no slide is in view.
        if (firstPosition == -1) {
            return;
        }
        if (this.lastPosition != null && this.lastPosition == firstPosition) {
            return;
        }
        if (recyclerView == null || (this.context instanceof Activity &&
                ((Activity) this.context).isFinishing())) {
            return;
        }

        // Saves where the slide being left stopped. For example, leaving slide 2 paused at 15000
        // stores 2 -> 15000, which is passed back to play when slide 2 is first again.
        if (pendingAudioIndex != null) {
            audioPositions.put(pendingAudioIndex, currentHolder.mainPlayer.savedPosition);
            pendingAudioIndex = null;
        }
        if (pendingVideoIndex != null) {
            videoPositions.put(pendingVideoIndex, currentHolder.backgroundPlayer.savedPosition);
            pendingVideoIndex = null;
        }

        final Slide item = adapter.items.get(firstPosition);


        // The first attached child's holder serves as the holder for firstPosition.
        View firstView = recyclerView.getChildAt(0);
        HelpAdapter.HelpViewHolder holder = (HelpAdapter.HelpViewHolder) recyclerView.getChildViewHolder(firstView);


        // The main player runs only for slides with a non-empty label and flags 3 or 4. It resumes
        // at the stored position, or 0 if none. Looping slides pass false as play's isVideo
        // argument, and other slides pass true.
        if (holder != null && StringUtils.isEmpty(item.getLabel()) == false &&
                (item.getFlags() == 3 || item.getFlags() == 4)
        ) {
            progressWheel.setVisibility(View.VISIBLE);
            holder.mainPlayer.listener = this;
            Integer position = audioPositions.remove(firstPosition);
            if (item.isLoopEnabled()) {
                holder.mainPlayer.play(item.getLabel(), false, true, position != null ? position : 0, false, firstPosition);
            } else {
                holder.mainPlayer.play(item.getLabel(), true, true, position != null ? position : 0, false, firstPosition);
            }
            VideoPlayer mainVideo = holder.mainPlayer.player;
            if (mainVideo != null) {
                mainVideo.progressView = holder.mainVideoProgress;
            }
            holder.mainVideoProgress.setVisibility(View.VISIBLE);
            holder.videoContainer.setVisibility(View.VISIBLE);
            // Marks this slide so its position is saved when the user leaves it.
            pendingAudioIndex = firstPosition;
        } else if (holder != null) {
            holder.mainVideoProgress.setVisibility(View.GONE);
            holder.videoContainer.setVisibility(View.GONE);
            holder.mainPlayer.stop();
        }

        // Slides with getX() == 6 play the URL from the background column on the background
        // surface. Controls, and with them auto-advance on completion, are on only when the slide
        // has no label.
        if (item.getX() == 6 && holder != null) {
            progressWheel.setVisibility(View.VISIBLE);
            holder.backgroundPlayer.listener = this;
            Integer position = videoPositions.remove(firstPosition);
            holder.backgroundPlayer.play((String) item.fieldValues.get(item.worldTable.multimediaBackgroundColumn), true, StringUtils.isEmpty(item.getLabel()),
                    position != null ? position : 0, true, firstPosition);
            VideoPlayer backgroundVideo = holder.backgroundPlayer.player;
            if (backgroundVideo != null) {
                backgroundVideo.progressView = holder.videoBackgroundProgress;
            }
            holder.videoBackgroundProgress.setVisibility(StringUtils.isEmpty(item.getLabel()) ? View.VISIBLE : View.GONE);
            holder.videoBackgroundContainer.setVisibility(View.VISIBLE);
            // The background position is tracked only when the slide has no label. With a label,
            // the main player's position is the one kept.
            if (StringUtils.isEmpty(item.getLabel())) {
                pendingVideoIndex = firstPosition;
            }
        } else if (holder != null) {
            holder.videoBackgroundProgress.setVisibility(View.GONE);
            holder.backgroundPlayer.stop();
            holder.videoBackgroundContainer.setVisibility(View.GONE);
        }
        try {
            // A Handler created here needs a Looper on this thread; the posted refresh runs after
            // this call has finished. A failure to create it is caught and printed.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Both values are updated only after the new slide is handled, so the next call still sees
        // the previous holder.
        this.lastPosition = firstPosition;
        currentHolder = holder;
    }

    @Override
    public int getLayoutId() {
        // Layout that BaseDialog inflates into the dialog's view.
        return R.layout.dialog_help;
    }
}
