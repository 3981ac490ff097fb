package com.zenmeren.wikiquiz.lists;

import com.iseazy.esgapp.R;

import app.lists.swipe.UserListActivity;

/**
 * User list for content likes, with the same title and icon as the comment likes list.
 */
public class ContentLikedUserListActivity extends UserListActivity {

    @Override
    public final int getFilterType() {
        return 2;
    }

    @Override
    public final int getTitleRes() {
        return R.string.TR_ME_GUSTA;
    }

    @Override
    public final int getTitleIconRes() {
        return R.drawable.ic_heart_empty;
    }
}
