package androidx.savedstate;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

public final class b_2 {

    public final c_2 a;
    public final SavedStateRegistry b;

    public b_2(c_2 owner) {
        this.a = owner;
        this.b = new SavedStateRegistry();
    }

    /**
     * Binds the restarter and the saved-state registry to the owner's lifecycle. It must run while
     * the lifecycle is still INITIALIZED, and only once per registry, or it throws.
     */
    public final void a(Bundle bundle) {
        Lifecycle lifecycle = this.a.getLifecycle();
        if (lifecycle.getCurrentState() != Lifecycle.State.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
        }
        // The Recreator observer goes on before the registry's own observer, so both see the same
        // lifecycle events in that order. The registry keeps only the nested bundle under its key,
        // and throws when it was already restored.
        lifecycle.addObserver(new Recreator(this.a));
        this.b.performRestore(lifecycle, bundle);
    }

    /**
     * Writes all registry state into the given bundle under the same key that the restore step
     * reads.
     */
    public final void b(Bundle bundle) {
        // Restored entries are carried over, and live providers overwrite those with the same key.
        this.b.performSave(bundle);
    }
}
