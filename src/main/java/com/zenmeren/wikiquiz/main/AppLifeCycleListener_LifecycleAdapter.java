/*
 * Routes lifecycle events to AppLifeCycleListener: ON_START runs onMoveToForeground, ON_STOP runs
 * onMoveToBackground, and any other event does nothing.
 */
package com.zenmeren.wikiquiz.main;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Adapter for requested {@link androidx.lifecycle.LifecycleObserver}.
 */
public class AppLifeCycleListener_LifecycleAdapter implements GeneratedAdapter {
  public final AppLifeCycleListener mReceiver;

  public AppLifeCycleListener_LifecycleAdapter(AppLifeCycleListener receiver) {
    this.mReceiver = receiver;
  }

  @Override
  public final void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // Calls flagged onAny return at once, because the receiver has no handler for every event.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      // When a logger is present, approveCall must agree before the handler runs, which lets the
      // logger block a repeated call of the same method.
      if (!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
        mReceiver.onMoveToForeground();
        return;
      }
    }
    if (event == Lifecycle.Event.ON_STOP) {
      if (!hasLogger || logger.approveCall("onMoveToBackground", 1)) {
        mReceiver.onMoveToBackground();
        return;
      }
    }
  }
}
