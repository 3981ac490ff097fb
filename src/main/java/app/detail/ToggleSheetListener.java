/*
 * Click handler for the sheet's peek view that flips the sheet between expanded and collapsed.
 */
package app.detail;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class ToggleSheetListener implements View.OnClickListener {
    public final DetailsSheetHolder sheet;

    @Override
    public final void onClick(View ignored) {
        // Only STATE_EXPANDED collapses the sheet; every other state, including collapsed,
        // dragging or settling, expands it.
        sheet.sheetBehavior.setState(sheet.sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED ? BottomSheetBehavior
                .STATE_COLLAPSED : BottomSheetBehavior.STATE_EXPANDED);
    }

    public ToggleSheetListener(DetailsSheetHolder sheet) {
        this.sheet = sheet;
    }
}
