/*
 * Frame layout that holds the KenBurnsView for a carousel, plus the pager listener tied to it.
 */
package carousel;

import android.content.Context;
import android.widget.FrameLayout;

import com.zenmeren.wikiquiz.custom.kenburnview.KenBurnsView;

import pager.InfinitePager;

/**
 * A carousel of images shown by a KenBurnsView that an InfinitePager drives.
 */
public class CarouselView extends FrameLayout {
    /**
     * Not set by the constructor; it stays null until assigned from outside.
     */
    public KenBurnsView kenBurnsView;

    public CarouselView(Context context) {
        super(context);
    }

    /** The pager's listener: it moves the carousel's KenBurnsView to the selected page. */
    public static final class CarouselCallback implements InfinitePager.PageSelectionListener {
        /**
         * Keeps the carousel that this listener acts on, fixed at construction.
         */
        public final CarouselView carouselView;

        public CarouselCallback(CarouselView carouselView) {
            this.carouselView = carouselView;
        }
    }
}
