/*
 * Builds a new panel object on each get() call by pulling one instance from each of four injected
 * providers and passing them to the TestBarPanel constructor. The providers are fixed at
 * construction and only read afterwards, so every call asks each provider afresh, in the order
 * executor, config, listener, store.
 */
package factory;

import config.ConfigSource;

import app.document.InstanceProvider;

import java.util.concurrent.Executor;

import storage.LocalStore;

public final class ServiceFactory implements InstanceProvider {

    public final InstanceProvider<Executor> executorProvider;
    public final InstanceProvider<ConfigSource> configProvider;
    public final InstanceProvider<TaskListener> listenerProvider;
    public final InstanceProvider<LocalStore> storeProvider;

    public ServiceFactory(InstanceProvider<Executor> executorProvider,
                           InstanceProvider<ConfigSource> configProvider,
                           InstanceProvider<TaskListener> listenerProvider,
                           InstanceProvider<LocalStore> storeProvider) {
        this.executorProvider = executorProvider;
        this.configProvider = configProvider;
        this.listenerProvider = listenerProvider;
        this.storeProvider = storeProvider;
    }

    /**
     * The raw InstanceProvider is implemented, so the result is typed Object and callers must cast
     * it.
     */
    @Override
    public final Object get() {
        Executor executor = executorProvider.get();
        ConfigSource config = configProvider.get();
        TaskListener listener = listenerProvider.get();
        LocalStore store = storeProvider.get();
        return new TestBarPanel(executor, config, listener, store);
    }
}
