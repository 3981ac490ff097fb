/*
 * Pager adapter that serves pages and tab titles by index from an ordered list of tab fragments,
 * so the order of addFragment calls sets the order of the tabs.
 */
package app.challenges;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public final class ContentPagerAdapter extends FragmentPagerAdapter {
    /**
     * The list is raw, but getPageTitle and getItem cast each element on read, so anything other
     * than a TabContentFragment added directly fails there.
     */
    public ArrayList fragments = new ArrayList();

    public ContentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public final void addFragment(TabContentFragment fragment) {
        this.fragments.add(fragment);
    }

    @Override
    public final int getCount() {
        return this.fragments.size();
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return ((TabContentFragment) this.fragments.get(position)).getTitle();
    }

    @Override
    public final Fragment getItem(int pos) {
        return (Fragment) this.fragments.get(pos);
    }
}
