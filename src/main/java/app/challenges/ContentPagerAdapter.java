package app.challenges;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * Pager adapter backed by a plain list, in insertion order; titles come from each fragment.
 */
public final class ContentPagerAdapter extends androidx.fragment.app.x_2 {
    public ArrayList fragments = new ArrayList();

    public ContentPagerAdapter(androidx.fragment.app.q_2 fm) {
        super(fm);
    }

    /**
     * Callers must notify the adapter after adding, because this method does not.
     */
    public final void addFragment(TabContentFragment fragment) {
        this.fragments.add(fragment);
    }

    @Override
    public final int c() {
        return this.fragments.size();
    }

    @Override
    public final CharSequence d(int position) {
        return ((TabContentFragment) this.fragments.get(position)).getTitle();
    }

    @Override
    public final Fragment k(int pos) {
        return (Fragment) this.fragments.get(pos);
    }
}
