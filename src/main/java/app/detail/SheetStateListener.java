package app.detail;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Bottom sheet callback tied to its holder; it adds no handling of its own.
 */
public final class SheetStateListener extends BottomSheetBehavior.c_2 {
    public final DetailsSheetHolder holder;

    public SheetStateListener(DetailsSheetHolder holder) {
        this.holder = holder;
    }
}
