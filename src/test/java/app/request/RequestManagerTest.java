package app.request;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import manager.Lifecycle;
import requests.Request;

/** The screen's lifecycle reaches the image loads: a stop pauses the running ones and the next start runs them again. */
@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {

    @Test
    public void aStopPausesTheRunningLoadAndTheNextStartRunsItAgain() {
        RequestManager manager = new RequestManager(RuntimeEnvironment.getApplication(), new Lifecycle());
        Load load = new Load();
        manager.requestTracker.runRequest(load);
        manager.onStart();
        assertTrue(load.running);
        manager.onStop();
        assertFalse(load.running);
        manager.onStart();
        assertTrue(load.running);
    }

    /** A load that is running from its begin until it is paused. */
    private static final class Load implements Request {
        boolean running;

        @Override public void begin() { running = true; }
        @Override public void pause() { running = false; }
        @Override public void clear() { running = false; }
        @Override public boolean isRunning() { return running; }
        @Override public boolean isComplete() { return false; }
        @Override public boolean isCancelled() { return false; }
    }
}
