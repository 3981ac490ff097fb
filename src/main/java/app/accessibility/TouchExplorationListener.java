package app.accessibility;

import android.view.accessibility.AccessibilityManager;

import app.widget.AccessibilityStateHelper;
import app.widget.AccessibilityStateHelper$TouchListener;

/**
 * Wrapper that forwards touch-exploration state changes to its owner.
 */
public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final TouchExplorationCallback owner;

    public TouchExplorationListener(TouchExplorationCallback owner) {
        this.owner = owner;
    }

    /**
     * Equality and hash come from the owner, so a fresh wrapper around the same owner matches one
     * registered earlier.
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
        // Owner must be an AccessibilityStateHelper$TouchListener; any other type throws
        // ClassCastException here.
        AccessibilityStateHelper.applyTouchExplorationState(((AccessibilityStateHelper$TouchListener) owner).this$0, enabled);
    }
}
