/*
 * Owner contract that exposes its SavedStateRegistry while inheriting everything else from
 * SavedStateRegistryOwner.
 */
package androidx.savedstate;

public interface c_2 extends SavedStateRegistryOwner {
    SavedStateRegistry getSavedStateRegistry();
}
