/*
 * User list screen that uses filter type 1, with the views title and the eye icon.
 */
package com.zenmeren.wikiquiz.lists;

import com.iseazy.esgapp.R;

import app.lists.swipe.UserListActivity;

public class ContentSeenUserListActivity extends UserListActivity {

    @Override
    public final int getFilterType() {
        return 1;
    }

    @Override
    public final int getTitleRes() {
        return R.string.TR_VISUALIZACIONES;
    }

    @Override
    public final int getTitleIconRes() {
        return R.drawable.ic_eye_on;
    }
}
