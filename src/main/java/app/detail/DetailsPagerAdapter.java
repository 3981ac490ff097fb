/*
 * Fragment pager adapter backed by a list of TabContentFragment. Pages appear in the order
 * addFragment was called, and each page title comes from that fragment's getTitle.
 */
package app.detail;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.challenges.TabContentFragment;

import java.util.ArrayList;

public final class DetailsPagerAdapter extends FragmentPagerAdapter {
    public ArrayList<TabContentFragment> fragments = new ArrayList<>();

    public DetailsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public final int getCount() {
        return fragments.size();
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return fragments.get(position).getTitle();
    }

    @Override
    public final Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }

    /**
     * A fragment added after the adapter is attached needs notifyDataSetChanged before the pager
     * shows the new page.
     */
    public final void addFragment(TabContentFragment fr) {
        fragments.add(fr);
    }
}
