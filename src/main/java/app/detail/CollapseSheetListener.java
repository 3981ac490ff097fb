/*
 * Click handler that collapses the holder's bottom sheet; it reads sheetBehavior at click time, so
 * populate must already have assigned it.
 */
package app.detail;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class CollapseSheetListener implements View.OnClickListener {
    public final DetailsSheetHolder sheet;

    public CollapseSheetListener(DetailsSheetHolder sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View arg0) {
        sheet.sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }
}
