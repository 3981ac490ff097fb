/*
 * Adapts an androidx touch-exploration listener to the platform listener interface and passes each
 * state change straight to the wrapped owner.
 */
package app.accessibility;

import android.view.accessibility.AccessibilityManager;

import androidx.core.view.accessibility.AccessibilityManagerCompat.TouchExplorationStateChangeListener;

public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final TouchExplorationStateChangeListener owner;

    public TouchExplorationListener(TouchExplorationStateChangeListener owner) {
        this.owner = owner;
    }

    /**
     * Equality and hash code follow the owner. Two wrappers around the same owner are therefore
     * interchangeable when a listener is looked up in a set or map.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TouchExplorationListener)) {
            return false;
        }
        TouchExplorationListener r = (TouchExplorationListener) obj;
        return owner.equals(r.owner);
    }

    @Override
    public final int hashCode() {
        return owner.hashCode();
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean enabled) {
        owner.onTouchExplorationStateChanged(enabled);
    }
}
