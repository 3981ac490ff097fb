/*
 * Base for pager tabs: each subclass supplies its tab title and must return its own view, since
 * this onCreateView runs the base setup and then returns null.
 */
package app.challenges;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.base.BaseFragment;

public abstract class TabContentFragment extends BaseFragment {
    public abstract String getTitle();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return null;
    }
}
