package app.accessibility;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Span that turns a click into an accessibility action on one virtual view.
 */
public final class AccessibilityClickableSpan extends ClickableSpan {
    public final int spanId;
    public final int virtualViewId;
    public final TableStatements host;

    public AccessibilityClickableSpan(int spanId, TableStatements host, int virtualViewId) {
        this.spanId = spanId;
        this.host = host;
        this.virtualViewId = virtualViewId;
    }

    @Override
    public final void onClick(View widget) {
        Bundle arguments = new Bundle();
        // The span id travels under this key so the receiver can tell which span was clicked.
        arguments.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", spanId);
        host.nodeInfo.performAction(virtualViewId, arguments);
    }
}
