package androidx.savedstate;

import android.os.Bundle;

import androidx.lifecycle.e_2;
import androidx.lifecycle.j_2;

import collection.IterableMap;

import java.util.Map;

public final class b_2 {

    public final c_2 a;
    public final a_2 b;

    public b_2(c_2 owner) {
        this.a = owner;
        this.b = new a_2();
    }

    /**
     * Binds the restarter and the saved-state registry to the owner's lifecycle. It must run while
     * the lifecycle is still INITIALIZED, and only once per registry, or it throws.
     */
    public final void a(Bundle bundle) {
        e_2 lifecycle = this.a.j();
        if (((j_2) lifecycle).b != e_2.b_2.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
        }
        // The Recreator observer goes on before the registry observer, so both see the same
        // lifecycle events in that order.
        lifecycle.a(new Recreator(this.a));
        a_2 savedStateRegistry = this.b;
        if (savedStateRegistry.c) {
            throw new IllegalStateException("SavedStateRegistry was already restored.");
        } else {
            if (bundle != null) {
                // Only the nested bundle under this key is kept; the other entries of the passed
                // bundle are ignored. A null bundle leaves any earlier restored state in place.
                savedStateRegistry.b = bundle.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
            }
            lifecycle.a(new SavedStateRegistry$1(savedStateRegistry));
            // Set last, so a second call throws rather than adding a second observer.
            savedStateRegistry.c = true;
        }
    }

    /**
     * Writes all registry state into the given bundle under the same key that the restore step
     * reads.
     */
    public final void b(Bundle bundle) {
        a_2 savedStateRegistry = this.b;
        savedStateRegistry.getClass();
        Bundle bundle2 = new Bundle();
        Bundle bundle3 = savedStateRegistry.b;
        if (bundle3 != null) {
            // Restored entries are copied first, so state that was never asked for again is still
            // carried into the next save.
            bundle2.putAll(bundle3);
        }
        IterableMap.EntryIterator iterator = savedStateRegistry.a.entryIterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            // Live providers overwrite restored entries that share the same key.
            bundle2.putBundle((String) entry.getKey(), ((a_2.b_2) entry.getValue()).a());
        }
        bundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", bundle2);
    }
}
