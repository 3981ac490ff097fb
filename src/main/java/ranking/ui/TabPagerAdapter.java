/*
 * Serves a fixed set of ranking detail fragments to a ViewPager, looking up each tab title by
 * fragment. Callers fill the public list and map directly; the list order is the page order, and a
 * fragment missing from the map gets a null title.
 */
package ranking.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import ranking.detail.RankingDetailFragment;

public final class TabPagerAdapter extends FragmentPagerAdapter
{
    /**
     * Page order; getCount is its size.
     */
    public ArrayList<RankingDetailFragment> fragments = new ArrayList<>();
    /**
     * Keyed by the fragment instance itself.
     */
    public HashMap<RankingDetailFragment, String> titles = new HashMap<>();

    public TabPagerAdapter(FragmentManager fm)
    {
        super(fm);
    }

    @Override
    public final CharSequence getPageTitle(int i)
    {
        Fragment f = i >= 0 && i < getCount() ? (Fragment)this.fragments.get(i) : null;
        // An out-of-range index yields "" instead of a title.
        return f instanceof RankingDetailFragment ? (CharSequence)this.titles.get(f) : "";
    }

    @Override
    public final Fragment getItem(int pos)
    {
        // Returns null for positions outside the list.
        return pos >= 0 && pos < getCount() ? (Fragment)this.fragments.get(pos) : null;
    }

    @Override
    public final int getCount()
    {
        return this.fragments.size();
    }
}
