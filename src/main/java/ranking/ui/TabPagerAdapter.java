package ranking.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.q_2;
import androidx.fragment.app.x_2;

import java.util.ArrayList;
import java.util.HashMap;

import ranking.detail.RankingDetailFragment;

/**
 * Pager adapter that keeps one detail fragment per tab; the position in fragments is the tab
 * index, and titles maps each of those fragments to its tab title.
 */
public final class TabPagerAdapter extends x_2
{
    public ArrayList<RankingDetailFragment> fragments = new ArrayList<>();
    public HashMap<RankingDetailFragment, String> titles = new HashMap<>();

    public TabPagerAdapter(q_2 fm)
    {
        super(fm);
    }

    @Override
    public final CharSequence d(int i)
    {
        // An index outside fragments yields no fragment, so the title becomes an empty string
        // rather than throwing.
        Fragment f = i >= 0 && i < c() ? (Fragment)this.fragments.get(i) : null;
        return f instanceof RankingDetailFragment ? (CharSequence)this.titles.get(f) : "";
    }

    @Override
    public final Fragment k(int pos)
    {
        // Out-of-range positions return null instead of throwing.
        return pos >= 0 && pos < c() ? (Fragment)this.fragments.get(pos) : null;
    }

    @Override
    public final int c()
    {
        return this.fragments.size();
    }
}
