// Stand-in for a library's view-event listener that MathArrayUtils implements with empty bodies.
package ui;

import android.view.View;

public interface ViewListener {
    void onViewEvent(View view);

    void onReset();
}
