/*
 * Makes a ViewPager appear to loop by giving it an adapter of 100000 positions (one for a single
 * page) and mapping each position to a real page with position % pageCount. The constructor puts
 * centerOffset at a multiple of the page count near the middle and starts there, so the user can
 * scroll far in either direction. Both setCurrentItem overloads and jumpToPage shift a logical
 * page index by that offset. Selecting a page stores its real index and forwards it to the Ken
 * Burns view of the carousel behind the page listener, which must be a CarouselCallback. With zero
 * pages the pager gets no adapter and no listener.
 */
package pager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenmeren.wikiquiz.custom.kenburnview.KenBurnsView;

import java.util.Objects;

import carousel.CarouselView.CarouselCallback;

public final class InfinitePager extends ViewPager {

    /**
     * Owner of the pager's pages; onPageSelected casts it to CarouselCallback.
     */
    public PageSelectionListener pageListener;
    /**
     * Adapter position that holds logical page 0.
     */
    public int centerOffset;
    /**
     * Real index of the selected page, from 0 to pageCount - 1.
     */
    public int pageIndex;
    public int pageCount;
    public PageChangeListener pageChangeListener;
    /**
     * Adapter size: 1 for a single page, otherwise 100000.
     */
    public int virtualCount;

    public InfinitePager(Context context, int i, PageSelectionListener pageSelectionListener) {
        super(context);
        pageCount = i;
        if (i == 0) {
            return;
        }
        if (i == 1) {
            virtualCount = 1;
        } else {
            // Adapter contains 100000 items
            virtualCount = 100000;
        }
        setAdapter(new LoopPagerAdapter());
        // (100000/i)/2 to get halfway through adapter
        // multiply by i to get to a multiple of the page count
        centerOffset = (100000 / i) / 2 * i;
        // start at the center offset
        setCurrentItem(-1, false);
        // The change listener is added only after the initial move, so that move does not reach
        // onPageSelected.
        pageListener = pageSelectionListener;
        PageChangeListener pageChangeListener2 = new PageChangeListener();
        pageChangeListener = pageChangeListener2;
        addOnPageChangeListener(pageChangeListener2);
    }

    @Override
    public final void setCurrentItem(int i, boolean z) {
        // negative positions map to the center offset, others are shifted by it
        if (i < 0) {
            i = centerOffset;
        } else {
            // With an offset of 49998, page 2 becomes position 50000.
            i += centerOffset;
        }
        super.setCurrentItem(i, z);
    }

    public final void jumpToPage(int i) {
        PageChangeListener pageChangeListener2 = pageChangeListener;
        // Removing the listener around the move keeps onPageSelected from running, so pageIndex
        // and the Ken Burns indices are left as they were.
        removeOnPageChangeListener(pageChangeListener2);
        int i2 = i < 0 ? centerOffset : i + centerOffset;
        // Move without notifying the page change listener
        super.setCurrentItem(i2, false);
        addOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void setCurrentItem(int item) {
        // Same offset mapping as the two-argument overload.
        if (item < 0) {
            item = centerOffset;
        } else {
            item += centerOffset;
        }
        super.setCurrentItem(item);
    }

    public final class LoopPagerAdapter extends PagerAdapter {

        @Override
        public final int getCount() {
            return virtualCount;
        }

        @Override
        public final Object instantiateItem(ViewGroup viewGroup, int i) {
            PageSelectionListener pageSelectionListener = pageListener;
            // Positions wrap onto real pages, so 50000 with 3 pages is page 2.
            int position = i % pageCount;
            Objects.requireNonNull(pageSelectionListener);
            return null;
        }

        @Override
        public final boolean isViewFromObject(View view, Object obj) {
            // A page matches its key object only when the two are equal.
            return view.equals(obj);
        }

        @Override
        public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
            // Expects the object stored for each position to be the page's View.
            viewGroup.removeView((View)obj);
        }

    }

    /**
     * Empty type; onPageSelected casts the pager's instance to CarouselCallback to reach the
     * carousel.
     */
    public interface PageSelectionListener {

    }

    public final class PageChangeListener implements OnPageChangeListener {
        @Override
        public final void onPageScrolled(int i, float f, int i2) {
            // Only dereferences the listener, throwing if none was set.
            pageListener.getClass();
        }

        @Override
        public final void onPageScrollStateChanged(int i) {
            // State 0 is the idle scroll state; once scrolling settles the listener is only
            // checked for null.
            if (i == 0) {
                Objects.requireNonNull(pageListener);
            }
        }

        @Override
        public final void onPageSelected(int i) {
            // Reduces the adapter position to a real page, so 49999 with 3 pages is 1.
            int i2 = i % pageCount;
            pageIndex = i2;
            KenBurnsView kenBurnsView = ((CarouselCallback)pageListener).carouselView.kenBurnsView;
            // The outgoing index is saved before currentIndex is overwritten, so the Ken Burns
            // view holds both the old and the new page. Its animation is stopped and swapRunnable
            // posted only when it has a handler.
            kenBurnsView.previousIndex = kenBurnsView.currentIndex;
            if (kenBurnsView.handler != null) {
                kenBurnsView.stopAnimation();
                kenBurnsView.handler.post(kenBurnsView.swapRunnable);
            }
            kenBurnsView.currentIndex = i2;
        }
    }
}
