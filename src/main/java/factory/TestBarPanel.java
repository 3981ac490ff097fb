/*
 * Holds four references fixed in the constructor, stored as given and without null checks. All the
 * fields are final, so the same executor, config, listener and store stay together for the
 * object's life.
 */
package factory;

import java.util.concurrent.Executor;

import config.ConfigSource;
import storage.LocalStore;

/**
 * What ServiceFactory builds: an executor, its settings, a task listener and a local store, held
 * together.
 */
public final class TestBarPanel {
    public final Executor executor;
    public final ConfigSource config;
    public final TaskListener listener;
    public final LocalStore store;

    public TestBarPanel(Executor executor, ConfigSource config, TaskListener listener, LocalStore store) {
        this.executor = executor;
        this.config = config;
        this.listener = listener;
        this.store = store;
    }
}
