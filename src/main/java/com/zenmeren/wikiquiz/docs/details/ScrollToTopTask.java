/*
 * Runnable that scrolls the given ScrollView back to its top-left corner; GameDetailActivity posts
 * it after filling its views.
 */
package com.zenmeren.wikiquiz.docs.details;

import android.widget.ScrollView;

public final class ScrollToTopTask implements Runnable
{
    private final ScrollView scrollView;

    public ScrollToTopTask(final ScrollView scrollView)
    {
        this.scrollView = scrollView;
    }

    @Override
    public final void run()
    {
        scrollView.scrollTo(0, 0);
    }
}
