/*
 * User list screen that uses filter type 4, with the completed title and the completed-content
 * icon.
 */
package com.zenmeren.wikiquiz.lists;

import com.iseazy.esgapp.R;

import app.lists.swipe.UserListActivity;

public class ContentCompletedUserListActivity extends UserListActivity {

    @Override
    public final int getFilterType() {
        return 4;
    }

    @Override
    public final int getTitleRes() {
        return R.string.TR_COMPLETADOS;
    }

    @Override
    public final int getTitleIconRes() {
        return R.drawable.ico_content_completed_black_64;
    }
}
