package com.zenmeren.wikiquiz.main;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.zenmeren.wikiquiz.WikiQuizApplication;

import connection.SocketConnection;
import connection.SocketTask;

import java.util.Objects;

import app.socket.SocketHelper;

import app.events.EventThread;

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
        SocketConnection socketHelper = SocketHelper.socket;
        Objects.requireNonNull(socketHelper);
        // The socket work is queued on the event thread, so the stop callback returns without
        // waiting for it.
        EventThread.runOnEventThread(new SocketTask(socketHelper));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        WikiQuizApplication.appComponent.onEnterForeground();
    }
}
