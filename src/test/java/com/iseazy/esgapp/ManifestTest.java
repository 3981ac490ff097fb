/*
 * Checks what the app's manifest declares, as an installed app reads it, using Robolectric's
 * package manager: the launcher entry resolves to the splash screen, and the application's
 * meta-data holds the two service base addresses that the rest of the app reads.
 */
package com.iseazy.esgapp;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The start: the launcher opens the splash screen, and the app reads its services' addresses from the manifest. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ManifestTest {

    @Test
    public void launcherOpensSplashAndServicesPointAtThisMachine() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        // Limiting the launcher query to this package keeps launcher activities of other packages
        // out of the resolution.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo splash = pm.resolveActivity(launcher, 0);
        assertEquals("com.zenmeren.wikiquiz.main.SplashActivity", splash.activityInfo.name);

        // Without GET_META_DATA the returned ApplicationInfo carries no metaData bundle, and the
        // getString calls below would have nothing to read.
        ApplicationInfo info = pm.getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
        assertEquals("http://localhost:8089", info.metaData.getString("BASE_WEBSERVICES_URL"));
        assertEquals("http://localhost:8090", info.metaData.getString("WIKIQUIZ_SOCKET_URL"));
    }
}
