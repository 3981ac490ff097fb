package app.detail;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.q_2;
import androidx.fragment.app.x_2;

import app.challenges.TabContentFragment;

import java.util.ArrayList;

/**
 * Pager adapter over a growing fragment list; count, titles and pages all read that list in the
 * order fragments were added.
 */
public final class DetailsPagerAdapter extends x_2 {
    public ArrayList<TabContentFragment> fragments = new ArrayList<>();

    public DetailsPagerAdapter(q_2 fm) {
        super(fm);
    }

    @Override
    public final int c() {
        return fragments.size();
    }

    @Override
    public final CharSequence d(int position) {
        return fragments.get(position).getTitle();
    }

    @Override
    public final Fragment k(int position) {
        return (Fragment) fragments.get(position);
    }

    /**
     * Callers must notify the adapter after adding.
     */
    public final void addFragment(TabContentFragment fr) {
        fragments.add(fr);
    }
}
