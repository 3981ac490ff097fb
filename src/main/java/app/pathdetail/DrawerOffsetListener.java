/*
 * Drawer listener that slides the path content left while the index drawer opens. Only slide
 * events are handled, and the other three callbacks do nothing.
 */
package app.pathdetail;

import androidx.drawerlayout.widget.DrawerLayout;

import com.zenmeren.wikiquiz.document_path.PathDetailActivity;
import com.iseazy.esgapp.R;

public final class DrawerOffsetListener implements DrawerLayout.DrawerListener {

    public final PathDetailActivity activity;

    // Shifts the content by the visible part of the index drawer
    @Override
    public final void onDrawerSlide(android.view.View drawerView, float slideOffset) {
        // Example: an index 300 px wide at slideOffset 0.5 gives 150, so the content moves to
        // -150. The content view is null-checked; the index view is not.
        float moveFactor = (activity.findViewById(R.id.path_index).getWidth() * slideOffset);
        if (activity.findViewById(R.id.path_content)
         != null) {
            activity.findViewById(R.id.path_content).setTranslationX(
             -moveFactor);
        }
    }

    @Override
    public final void onDrawerOpened(android.view.View drawerView) {
    }

    @Override
    public final void onDrawerClosed(android.view.View drawerView) {
    }

    @Override
    public final void onDrawerStateChanged(int newState) {
    }


    public DrawerOffsetListener(PathDetailActivity activity) {
        this.activity = activity;
    }
}
