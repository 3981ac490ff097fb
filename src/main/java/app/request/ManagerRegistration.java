/*
 * Holds a manager and a lifecycle until run is called, so the caller can post the registration to
 * another thread; run only calls addListener with the manager.
 */
package app.request;

import manager.Lifecycle;

/**
 * Adds a RequestManager to its lifecycle on the main thread.
 */
public final class ManagerRegistration implements Runnable {

    public final RequestManager manager;
    public final Lifecycle lifecycle;

    public ManagerRegistration(RequestManager manager, Lifecycle lifecycle) {
        this.manager = manager;
        this.lifecycle = lifecycle;
    }

    @Override
    public void run() {
        lifecycle.addListener(manager);
    }
}
