/*
 * Displays a path document as a wall. Each content refresh builds a WallFragment whose first
 * section holds the path document itself, followed by the document2 sections, and swaps it into
 * the fragment container. While the activity lives, it listens for two local broadcasts that carry
 * a PATH_ID extra: one toggles the start-side drawer and the other finishes the activity. Each
 * receiver acts only when that id matches the shown document's path id. Both receivers are
 * registered in onCreate and unregistered in onDestroy, so those two methods must stay paired.
 */
package com.zenmeren.wikiquiz.document_path;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.animation.AnimationUtils;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.util.BroadcastFilters;

import com.iseazy.esgapp.R;

import app.wall.WallFragment;

import app.model.ItemSection;

import java.util.ArrayList;

public class PathDetailWallModeActivity extends PathDetailActivity {

    public WallFragment wallFragment;
    public static final int DEFAULT_INDEX2 = 0;

    // Toggles the index drawer when the index of this path is clicked.
    private class ClickIndexReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            final Bundle arguments = intent.getExtras();
            final String pathId = arguments.getString("PATH_ID");

            // Broadcasts that carry another path's id are ignored, so other open path screens
            // never react to this path's clicks.
            if (document.getPathId().equals(pathId)) {
                DrawerLayout drawerLayout2 = drawerLayout;
                // A null drawer layout counts as closed. The inner null check then turns the click
                // into a no-op instead of a crash.
                if (drawerLayout2 == null || !drawerLayout2.isDrawerOpen(androidx.core.view.GravityCompat.START)) {
                    DrawerLayout drawerLayout3 = drawerLayout;
                    if (drawerLayout3 != null) {
                        drawerLayout3.openDrawer(androidx.core.view.GravityCompat.START);
                    }
                } else {
                    drawerLayout.closeDrawers();
                }
            }
        }
    }

    private class CloseReceiver extends BroadcastReceiver {

        @Override // android.content.BroadcastReceiver
        public final void onReceive(Context context, Intent intent) {
            final Bundle arguments = intent.getExtras();
            final String pathId = arguments.getString("PATH_ID");

            // Only the screen showing the matching path closes, so path screens for other ids stay
            // open.
            if (document.getPathId().equals(pathId)) finish();
        }
    }

    public ClickIndexReceiver clickIndexReceiver = new ClickIndexReceiver();
    public CloseReceiver closeReceiver = new CloseReceiver();

    @Override
    public final void refreshContent2() {
        super.refreshContent2();
        // A fresh fragment is built on every refresh, and the replace below drops the previous one
        // from the container.
        wallFragment = new WallFragment();
        FragmentManager sm = getSupportFragmentManager();
        FragmentTransaction ft = sm.beginTransaction();
        Bundle args = new Bundle();
        args.putBoolean("IS_WALL_PATH", true);
        // The list type is the entry that navigation.listTypeIndex selects in document2.listTypes;
        // for example, index 1 picks the second entry.
        args.putInt("SMART_LIST_TYPE", document2.listTypes.get(document2.navigation.listTypeIndex));
        args.putInt("SMART_LIST_MODE", 0);
        // The header-less first section wraps the path document, so the wall shows it above the
        // document2 sections, which keep their own order.
        ArrayList sections = new ArrayList();
        ItemSection s = new ItemSection();
        s.hasHeader = false;
        // The type is overwritten before the document is attached to the first section, so the
        // wall sees this value.
        document.setType("PATH_WALL");
        s.setDocument(document);
        sections.add(s);
        sections.addAll(document2.sections);
        wallFragment.setArguments(args);
        wallFragment.setSections(sections, document);
        ft.replace(R.id.fragment_container, wallFragment);
        ft.commit();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Index clicks use a filter built by BroadcastFilters, while close uses a plain action
        // filter. Both go through LocalBroadcastManager, so only broadcasts sent inside this app
        // can reach them.
        IntentFilter openCloseFilter = BroadcastFilters.create("CLICK_INDEX");
        LocalBroadcastManager.getInstance(this).registerReceiver(clickIndexReceiver, openCloseFilter);
        IntentFilter closeFilter = new IntentFilter();
        closeFilter.addAction("CLICK_CLOSE");
        LocalBroadcastManager.getInstance(this).registerReceiver(closeReceiver, closeFilter);
        AnimationUtils.loadAnimation(this, R.anim.scale_down);
        AnimationUtils.loadAnimation(this, R.anim.scale_up);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy keeps a late broadcast from touching the drawer or
        // calling finish on an activity that is being torn down.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(clickIndexReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver);
        super.onDestroy();
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_path_detail_wall;
    }

    @Override
    public final int getLayoutResId2() {
        return R.id.drawer_layout;
    }
}
