/*
 * Cycles a list of image URLs through stacked ImageView slots. Each newly shown slot gets a random
 * slow pan and zoom and is cross-faded over the previous one. A Handler reposts swapRunnable,
 * which always steps forward, or runs fadeRunnable once, which picks a direction from
 * previousIndex and currentIndex. Both advance methods rotate currentSlot through slots 0–2, may
 * move the InfinitePager to the same index, and call preloadNeighbours so the slots on either side
 * already hold the previous and next images. Images come through Picasso, and stopAnimation, also
 * called on detach, removes the pending timer posts.
 */
package com.zenmeren.wikiquiz.custom.kenburnview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import com.iseazy.esgapp.R;

import enums.FieldTypes;

import java.util.List;
import java.util.Random;

import pager.InfinitePager;

public class KenBurnsView extends FrameLayout {

    public Context context;

    public final Random random = new Random();

    /**
     * Full period of one slide in ms, and also the length of each pan and zoom, so the zoom keeps
     * running through the cross-fade.
     */
    public int swapMs = 10000;
    /**
     * Length of the cross-fade. The timer waits swapMs - 2 * fadeInOutMs between advances, which
     * is 8000 ms with the defaults.
     */
    public int fadeInOutMs = 1000;
    /**
     * animateView draws each scale uniformly from [minScaleFactor, maxScaleFactor), which is 1.5
     * to 1.8 by default.
     */
    public float maxScaleFactor = 1.8f;
    public float minScaleFactor = 1.5f;
    /**
     * Passed to FieldTypes.ordinalOf in loadImage and getSizeByLoadType, and only the branch with
     * ordinal 0 reads imageUrls.
     */
    public int loadType = 1;

    public final Handler handler = new Handler();
    public List<String> imageUrls;
    /**
     * currentIndex is the position in imageUrls now shown. advanceBackward compares it with
     * previousIndex to choose a direction and expects the caller to have set both.
     */
    public int currentIndex = 0, previousIndex = 0;
    public static int cachedSize;
    /**
     * Stays -1 until the first advance, and afterwards holds the index in imageViews of the slot
     * most recently faded in.
     */
    public int currentSlot = -1;
    /**
     * nextSlot and preloadNeighbours address slots 0, 1 and 2, so the slot logic works with three
     * views.
     */
    public ImageView[] imageViews;
    public InfinitePager pager;
    public FrameLayout rootLayout;

    public ImageView.ScaleType scaleType = null;

    public KenBurnsView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
    }

    /**
     * Forward timer: it advances one slide, then reposts itself, so the cycle continues until
     * stopAnimation removes it.
     */
    public Runnable swapRunnable = new Runnable() {
        @Override
        public void run() {
            advanceSlide(KenBurnsView.this);
            handler.postDelayed(swapRunnable, swapMs - fadeInOutMs * 2);
        }
    };

    /**
     * Makes one step whose direction advanceBackward decides. Afterwards it hands the timer to
     * swapRunnable instead of reposting itself, so later steps go forward.
     */
    public Runnable fadeRunnable = new Runnable() {
        @Override
        public void run() {
            advanceBackward(KenBurnsView.this);
            handler.postDelayed(swapRunnable, swapMs - fadeInOutMs * 2);
        }
    };

    /**
     * The first call only starts the pan on slot 0. Later calls move to the next slot, wrapping
     * after the last, then bump currentIndex (wrapping at the list size) and jump the pager there.
     * They then preload around the new index and cross-fade the old slot out while the new slot
     * starts its own pan.
     */
    public static void advanceSlide(final KenBurnsView kenBurnsView) {
        if (kenBurnsView.imageViews == null || kenBurnsView.imageViews.length <= 0)
            return;
        int current = kenBurnsView.currentSlot;
        if (current == -1) {
            kenBurnsView.currentSlot = 0;
            kenBurnsView.animateView(kenBurnsView.imageViews[0]);
        } else {
            kenBurnsView.currentSlot++;
            if (kenBurnsView.currentSlot >= kenBurnsView.imageViews.length) {
                kenBurnsView.currentSlot = 0;
            }
            // currentIndex only moves when a pager is attached. Without one the slot still turns,
            // but the same image index is loaded into it again.
            if (kenBurnsView.pager != null) {

                kenBurnsView.currentIndex++;

                // With 5 URLs, currentIndex 4 becomes 5 here and is reset to 0.
                if (kenBurnsView.currentIndex >= kenBurnsView.getSizeByLoadType()) {
                    kenBurnsView.currentIndex = 0;
                }

                kenBurnsView.pager.jumpToPage(kenBurnsView.currentIndex);
            }

            ImageView newImageView = kenBurnsView.imageViews[kenBurnsView.currentSlot];

            // PRELOAD NEIGHBOURS IMAGES
            kenBurnsView.preloadNeighbours(kenBurnsView.currentIndex, kenBurnsView.currentSlot);

            newImageView.setAlpha(0f);

            final ImageView oldImageView = kenBurnsView.imageViews[current];
            kenBurnsView.animateView(newImageView);
            ObjectAnimator fadeOut = ObjectAnimator.ofFloat(oldImageView, "alpha", 1f, 0f);
            ObjectAnimator fadeIn = ObjectAnimator.ofFloat(newImageView, "alpha", 0f, 1f);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(kenBurnsView.fadeInOutMs);
            animatorSet.playTogether(fadeOut, fadeIn);
            animatorSet.start();

        }
    }

    /**
     * Moves one slot in whichever direction the index change shows, and leaves currentIndex and
     * previousIndex untouched. Otherwise it fades and preloads the same way advanceSlide does.
     */
    public static void advanceBackward(KenBurnsView kenBurnsView) {
        if (kenBurnsView.imageViews == null || kenBurnsView.imageViews.length <= 0)
            return;

        int current = kenBurnsView.currentSlot;
        if (current == -1) {
            kenBurnsView.currentSlot = 0;
            kenBurnsView.animateView(kenBurnsView.imageViews[0]);
        } else {
            // A move to a lower or equal index goes back a slot, and a higher index goes forward.
            // For example, previousIndex 3 and currentIndex 2 turn slot 1 into slot 0.
            if (kenBurnsView.previousIndex >= kenBurnsView.currentIndex) {
                kenBurnsView.currentSlot = kenBurnsView.nextSlot(current, true);
            } else {
                kenBurnsView.currentSlot = kenBurnsView.nextSlot(current, false);
            }

            // Start and end
            if (kenBurnsView.previousIndex == 0 && kenBurnsView.currentIndex == kenBurnsView.getSizeByLoadType() - 1) {
                // Wrapping from index 0 to the last index counts as moving back and overrides the
                // comparison above. With 5 URLs, going from 0 to 4 uses nextSlot(current, true).
                kenBurnsView.currentSlot = kenBurnsView.nextSlot(current, true);
            }

            // End and start
            if (kenBurnsView.previousIndex == (kenBurnsView.getSizeByLoadType() - 1) && kenBurnsView.currentIndex == 0) {
                // Wrapping from the last index to 0 counts as moving forward, as with 4 to 0 for 5
                // URLs.
                kenBurnsView.currentSlot = kenBurnsView.nextSlot(current, false);
            }

            if (kenBurnsView.currentSlot >= kenBurnsView.imageViews.length) {
                kenBurnsView.currentSlot = 0;
            }
            ImageView newImageView = kenBurnsView.imageViews[kenBurnsView.currentSlot];

            // PRELOAD NEIGHBOURS IMAGES
            kenBurnsView.preloadNeighbours(kenBurnsView.currentIndex, kenBurnsView.currentSlot);

            newImageView.setAlpha(0f);

            final ImageView oldImageView = kenBurnsView.imageViews[current];
            kenBurnsView.animateView(newImageView);
            ObjectAnimator fadeOut = ObjectAnimator.ofFloat(oldImageView, "alpha", 1f, 0f);
            ObjectAnimator fadeIn = ObjectAnimator.ofFloat(newImageView, "alpha", 0f, 1f);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(kenBurnsView.fadeInOutMs);
            animatorSet.playTogether(fadeOut, fadeIn);
            animatorSet.start();
        }
    }

    /**
     * Rotates among three slots: nextWay true gives (current + 2) % 3, one slot back, and false
     * gives (current + 1) % 3. So 0 gives 2 or 1, and any other current value returns 0.
     */
    public final int nextSlot(int current, boolean nextWay) {
        if (current == 0) {
            if (nextWay) {
                return 2;
            } else {
                return 1;
            }
        } else if (current == 1) {
            if (nextWay) {
                return 0;
            } else {
                return 2;
            }
        } else if (current == 2) {
            if (nextWay) {
                return 1;
            } else {
                return 0;
            }
        }
        return 0;
    }

    /**
     * cachedSize is static and holds the last positive count; it is recounted whenever it no
     * longer matches this view's imageUrls. An empty list leaves it at 0, and it is
     * recounted on the next call.
     */
    private int getSizeByLoadType() {
        // When imageUrls is null, a positive cached count is still returned, so a view with no
        // list reports the last count stored by any instance.
        if (cachedSize > 0 && (imageUrls == null || cachedSize == imageUrls.size()))
            return cachedSize;

        switch (FieldTypes.ordinalOf(loadType)) {
            case 2: {
                throw null;
            }
            case 1: {
                throw null;
            }
            case 0: {
                cachedSize = imageUrls.size();
                break;
            }
        }
        return cachedSize;
    }

    /**
     * Sets the view straight to a random start scale and offset, then animates to another random
     * scale and offset over swapMs. With min 1.5, max 1.8 and a draw of 0.5 the scale is 1.65.
     * Before layout the width and height are 0, so the offsets are 0 and only the zoom moves.
     */
    public final void animateView(ImageView imageView) {
        float fromScale = minScaleFactor + (maxScaleFactor - minScaleFactor) * random.nextFloat();
        float toScale = minScaleFactor + (maxScaleFactor - minScaleFactor) * random.nextFloat();
        float fromX = randomOffset(imageView.getWidth(), fromScale);
        float fromY = randomOffset(imageView.getHeight(), fromScale);
        float toX = randomOffset(imageView.getWidth(), toScale);
        float toY = randomOffset(imageView.getHeight(), toScale);
        long duration = swapMs;

        // Animate image
        imageView.setScaleX(fromScale);
        imageView.setScaleY(fromScale);
        imageView.setTranslationX(fromX);
        imageView.setTranslationY(fromY);
        imageView.animate()
                .translationX(toX)
                .translationY(toY)
                .scaleX(toScale)
                .scaleY(toScale)
                .setDuration(duration)
                .start();

    }

    public final void loadImage(int index, int slot) {
        switch (FieldTypes.ordinalOf(loadType)) {
            case 2: {
                throw null;
            }
            case 1: {
                Picasso.with(context);
                throw null;
            }
            case 0: {
                // A slot or index outside the arrays is skipped, so callers can pass wrapped
                // neighbour positions without checking them.
                if (slot >= imageViews.length || slot < 0) {
                    return;
                }

                if (index >= imageUrls.size() || index < 0) {
                    return;
                }

                String url = imageUrls.get(index);

                // Picasso fetches asynchronously, and with a null callback nothing is told of
                // success or failure.
                Picasso.with(context).load(url).into(imageViews[slot], null);
            }
        }
    }

    /**
     * Loads index into slot, then loads the previous and next indices (wrapping at the list size)
     * into the other two slots. The slot nextSlot(slot, true) would give gets before, and the one
     * nextSlot(slot, false) gives gets after, so a step either way finds its image ready. With 5
     * URLs, index 0 in slot 1 puts 4 in slot 0 and 1 in slot 2.
     */
    public final void preloadNeighbours(int index, int slot) {
        // ACTUAL
        loadImage(index, slot);

        // OTHER
        int before = index - 1;
        int after = index + 1;
        if (before < 0) {
            before = getSizeByLoadType() - 1;
        }
        if (after > getSizeByLoadType() - 1) {
            after = 0;
        }

        switch (slot) {
            case 0: {
                // These checks only skip with a single URL, where before and after both wrap to
                // index itself. With two URLs, both other slots get the same image.
                if (index != before) {
                    loadImage(before, 2);
                }
                if (index != after) {
                    loadImage(after, 1);
                }
                break;
            }
            case 1: {
                if (index != before) {
                    loadImage(before, 0);
                }
                if (index != after) {
                    loadImage(after, 2);
                }
                break;
            }
            case 2: {
                if (index != before) {
                    loadImage(before, 1);
                }
                if (index != after) {
                    loadImage(after, 0);
                }
                break;
            }
        }
    }

    /**
     * Returns a shift in [-(scale - 1) * length / 2, (scale - 1) * length / 2). With the default
     * centre pivot, a view scaled by scale overhangs by that much on each side, so its edges stay
     * covered. A width of 1000 at scale 1.5 gives up to ±250.
     */
    public final float randomOffset(int length, float scale) {
        float maxOffset = (scale - 1f) * length;
        return maxOffset * (random.nextFloat() - 0.5f);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public final void onDetachedFromWindow() {
        // Detaching removes the pending timer posts, though fades and pans already running are not
        // cancelled.
        super.onDetachedFromWindow();
        stopAnimation();
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Adds the container layout's views into this FrameLayout after its own XML children are
        // inflated, and rootLayout is null until then.
        View.inflate(getContext(), R.layout.container_ken_burns_view, this);
        rootLayout = (FrameLayout) findViewById(R.id.ken_burns_root);
    }

    // STOP FUNCTIONS:

    public final void stopAnimation(){
        handler.removeCallbacks(swapRunnable);
        handler.removeCallbacks(fadeRunnable);
    }

    // SETTER SECTION

    public void setSwapMs(int swapMs) {
        // Read again by the next animateView and by the next repost, so a change applies from the
        // next slide on.
        this.swapMs = swapMs;
    }

    public void setFadeInOutMs(int fadeInOutMs) {
        this.fadeInOutMs = fadeInOutMs;
    }

    public void setMaxScaleFactor(float maxScaleFactor) {
        this.maxScaleFactor = maxScaleFactor;
    }

    public void setMinScaleFactor(float minScaleFactor) {
        this.minScaleFactor = minScaleFactor;
    }

    public void setPager(InfinitePager pager) {
        this.pager = pager;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }
}
