/*
 * Pages through the screen entries in the current user's filtered quiz list and builds each page's
 * fragment from its ScreenFactory entry. The list reference is read once in the constructor, and
 * the count, titles and pages all come from it.
 */
package adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.base.BaseFragment;
import app.document.ui.DocumentManagerFragment;
import app.model.ScreenFactory;
import app.model.UserSession;

import java.util.ArrayList;

public final class ChallengePagerAdapter extends FragmentPagerAdapter {

    public ArrayList pages;

    public ChallengePagerAdapter(FragmentManager fm) {
        super(fm);
        UserSession user = UserSession.getCurrent();

        this.pages = (ArrayList) user.getFilteredQuizzes();
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a new fragment on each call and gives it the entry's load count. Document screens
        // that have a folder id also receive that id as the FOLDER_ID long argument.
        BaseFragment fragment = ((ScreenFactory) pages.get(position)).createScreen();
        fragment.loadCount = ((ScreenFactory) pages.get(position)).getLoadCount();

        //Setup an argument in order to set the folder content
        if (fragment instanceof DocumentManagerFragment && ((ScreenFactory) pages.get(position)).getFolderId() != null) {
            Bundle extras = new Bundle();
            extras.putLong("FOLDER_ID", ((ScreenFactory) pages.get(position)).getFolderId());
            fragment.setArguments(extras);
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return ((ScreenFactory) pages.get(position)).getTitle();
    }

    public ScreenFactory getPageAt(int position) {
        return (ScreenFactory) pages.get(position);
    }

}
