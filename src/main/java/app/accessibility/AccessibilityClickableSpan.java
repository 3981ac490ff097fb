/*
 * A clickable text span that turns a tap into an accessibility action on a node. The action
 * carries the span's id, so whoever handles it can tell which span was tapped.
 */
package app.accessibility;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class AccessibilityClickableSpan extends ClickableSpan {
    public final int spanId;
    public final int virtualViewId;
    public final AccessibilityNodeInfoCompat host;

    public AccessibilityClickableSpan(int spanId, AccessibilityNodeInfoCompat host, int virtualViewId) {
        this.spanId = spanId;
        this.host = host;
        this.virtualViewId = virtualViewId;
    }

    @Override
    public final void onClick(View widget) {
        Bundle arguments = new Bundle();
        // The span id travels under a fixed key, and virtualViewId is passed as the first argument
        // of performAction.
        arguments.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", spanId);
        host.performAction(virtualViewId, arguments);
    }
}
