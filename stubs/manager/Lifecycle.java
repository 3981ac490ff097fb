package manager;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Stand-in for the image loader's lifecycle (an older Glide, which app.request copies; the served Glide 4 differs in the members that copy reads): keeps the
 * listeners that start, stop and destroy hand on to.
 */
public class Lifecycle {

    public final Set<LifecycleListener> listeners = Collections.newSetFromMap(new WeakHashMap<>());

    public void addListener(LifecycleListener listener) {
        // Unlike Glide's lifecycle, adding a listener calls no onStart or onStop.
        listeners.add(listener);
    }
}
