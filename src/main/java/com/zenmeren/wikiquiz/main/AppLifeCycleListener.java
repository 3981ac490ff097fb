package com.zenmeren.wikiquiz.main;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.zenmeren.wikiquiz.WikiQuizApplication;

import java.util.Objects;

import app.socket.SocketHelper;

/**
 * Observes lifecycle events and forwards foreground and background transitions to the socket and
 * app component.
 */
public class AppLifeCycleListener implements LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onMoveToBackground() {
        // Fails fast with a NullPointerException if the app component or socket is not initialised
        // yet, instead of posting a task with no socket.
        Objects.requireNonNull(WikiQuizApplication.appComponent);
        Objects.requireNonNull(SocketHelper.socket);
        // The socket queues its close on its event thread, so the stop callback returns without
        // waiting for it.
        SocketHelper.socket.disconnect();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        WikiQuizApplication.appComponent.connect();
    }
}
