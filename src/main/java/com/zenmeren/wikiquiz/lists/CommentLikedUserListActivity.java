package com.zenmeren.wikiquiz.lists;

import com.iseazy.esgapp.R;

import app.lists.swipe.UserListActivity;

/**
 * User list for the users who liked a comment, which the parent class requests with filter type 5.
 */
public class CommentLikedUserListActivity extends UserListActivity {

    @Override
    public final int getFilterType() {
        return 5;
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
