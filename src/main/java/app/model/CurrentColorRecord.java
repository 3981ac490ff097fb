package app.model;

import app.sync.DataTable;
import app.util.KeyboardUtils;
import app.query.builder.AvatarFilter;

import java.util.ArrayList;

public final class CurrentColorRecord extends QuestionCategoryBase {

    /**
     * Returns the first record that matches AvatarFilter on MainScreen.mainInstance, or null when
     * that table is not set or nothing matches.
     */
    public static CurrentColorRecord findCurrent () {
        DataTable table = MainScreen.mainInstance;
        if (table != null) {
            ArrayList recordList = new ArrayList<>();
            table.fillEntities(new AvatarFilter(table), recordList);
            if (recordList.size() > 0) {
                return (CurrentColorRecord) recordList.get(0);
            }
        }
        return null;
    }

    /**
     * Adds "#" only when it is missing, so "ff0000" and "#ff0000" both give "#ff0000". A null icon
     * throws.
     */
    public final String getColorHex() {
        return !getIcon().startsWith("#") ? "#" + getIcon() : getIcon();
    }

    /**
     * Always prefixes "#", unlike getColorHex; an icon that already starts with "#" becomes
     * "##..." before parsing.
     */
    public final int getColorValue() {
        return KeyboardUtils.parseColor("#" + getIcon());
    }

    public final int getPrimaryColorValue() {
        // The value is cast straight to String, so a non-String value in this column throws
        // ClassCastException.
        return KeyboardUtils.parseColor("#" + ((String) this.fieldValues.get(this.categoryColumns.baseColor)));
    }

    public final int getSecondaryColorValue() {
        return KeyboardUtils.parseColor("#" + this.getIconList());
    }

    public final int getAccentColorValue() {
        return KeyboardUtils.parseColor("#" + ((String) this.fieldValues.get(this.categoryColumns.baseAccentColor)));
    }

    public final int getTextColorValue() {
        return KeyboardUtils.parseColor("#" + ((String) this.fieldValues.get(this.categoryColumns.textColor)));
    }

    public final int getBorderColorValue() {
        return KeyboardUtils.parseColor("#" + this.getColor());
    }

    public final int getHighlightColorValue() {
        return KeyboardUtils.parseColor("#" + this.getHighlightColor());
    }

    public final int getMutedColorValue() {
        return KeyboardUtils.parseColor("#" + this.getProgress());
    }

    public final int getLinkColorValue() {
        return KeyboardUtils.parseColor("#" + this.getStatus());
    }

    public final int getErrorColorValue() {
        return KeyboardUtils.parseColor("#" + ((String) this.fieldValues.get(this.categoryColumns.errorColorColumn)));
    }

}
