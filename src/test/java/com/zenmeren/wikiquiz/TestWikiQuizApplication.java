/*
 * Subclasses the real application so that each Robolectric test gets native-library loading and
 * Firebase started before the app's own code needs them, and gets a fresh settings store.
 */
package com.zenmeren.wikiquiz;

import com.facebook.soloader.SoLoader;
import com.google.firebase.FirebaseApp;

import storage.SettingsStore;

/**
 * The app as Robolectric starts it for every test (found by its name). Two things that a device
 * does before the app's onCreate, and Robolectric doesn't: Fresco's native-library loader has a
 * library folder (here its test mode stands for it), and the manifest's FirebaseInitProvider
 * starts Firebase from the app's google_services values (here at the app's first system-service
 * request, which onCreate makes before it asks Firebase for anything). Its settings store is its
 * own, as a new process's is.
 */
public class TestWikiQuizApplication extends WikiQuizApplication {
    static {
        // A static block runs once per class load, before any app instance exists, so the loader
        // is already in test mode when onCreate reaches Fresco.
        SoLoader.setInTestMode();
    }

    /**
     * Per-instance flag: each test builds a new app, so Firebase is started once for each one.
     */
    private boolean firebaseStarted;

    {
        // Each test's app is a new process on a device, whose settings store starts empty: the
        // one that the last test's app left in the static field holds that app's preferences.
        SettingsStore.instance = null;
    }

    @Override
    public Object getSystemService(String name) {
        // Setting the flag before the call keeps a getSystemService call made during
        // initialisation from starting Firebase a second time.
        if (!firebaseStarted) {
            firebaseStarted = true;
            FirebaseApp.initializeApp(this);
        }
        return super.getSystemService(name);
    }
}
