/*
 * Calls clearResponseCache on the settings store and deleteAll on each table of
 * SqlDatabase.instance, then starts SplashActivity from the profile screen. Before that, run
 * disables the profile's cancel, save and edit buttons.
 */
package com.zenmeren.wikiquiz.profile;

import android.content.Intent;

import com.zenmeren.wikiquiz.main.SplashActivity;

import app.util.AppLogger;
import storage.SettingsStore;
import app.sync.DataTable;
import app.sync.SqlDatabase;

public final class LogoutRedirect implements Runnable {

    public final ProfileActivity activity;

    @Override
    public final void run() {

        activity.editCancelButton.setEnabled(false);
        activity.saveButton.setEnabled(false);
        activity.editProfileButton.setEnabled(false);
        SettingsStore.getInstance().clearResponseCache();

        for (DataTable table : SqlDatabase.instance.tables) {

            table.deleteAll();

        }


        AppLogger.log("[LANGUAGE CACHE*]: " + SettingsStore.getInstance().getLanguage());

        Intent intent = new Intent(activity, SplashActivity.class);

        // FLAG_ACTIVITY_CLEAR_TOP finishes every activity above an existing SplashActivity in the
        // task instead of stacking a new one on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        activity.startActivity(intent);

    }

    public LogoutRedirect(ProfileActivity paramProfileActivity) {

        activity = paramProfileActivity;

    }
}
