/*
 * User list screen that uses filter type 3, with the favourites title and the favourite icon.
 */
package com.zenmeren.wikiquiz.lists;

import com.iseazy.esgapp.R;

import app.lists.swipe.UserListActivity;

public class ContentFavUserListActivity extends UserListActivity {

    @Override
    public final int getFilterType() {
        return 3;
    }

    @Override
    public final int getTitleRes() {
        return R.string.TR_FAVORITOS;
    }

    @Override
    public final int getTitleIconRes() {
        return R.drawable.ic_favourite_32;
    }
}
