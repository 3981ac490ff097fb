/*
 * Bottom-sheet callback registered by DetailsSheetHolder.populate. It keeps a reference to the
 * holder, and both its state-change and slide handlers leave the sheet unchanged.
 */
package app.detail;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class SheetStateListener extends BottomSheetBehavior.BottomSheetCallback {
    public final DetailsSheetHolder holder;

    public SheetStateListener(DetailsSheetHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onStateChanged(android.view.View bottomSheet, int newState) {
    }

    @Override
    public void onSlide(android.view.View bottomSheet, float slideOffset) {
    }
}
