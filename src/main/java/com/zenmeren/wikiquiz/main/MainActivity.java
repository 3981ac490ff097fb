/*
 * Hosts the main screen: it returns its layout id from getLayoutResId and requests a garbage
 * collection before each pause.
 */
package com.zenmeren.wikiquiz.main;

import android.os.Bundle;

import com.iseazy.esgapp.R;

import app.base.BaseActivity;

public class MainActivity extends BaseActivity {

    @Override
    public final void onPause() {
        System.gc();
        super.onPause();
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.main_activity;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
