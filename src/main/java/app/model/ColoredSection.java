/*
 * Category record whose colours come from hex strings stored without the leading '#', with grey
 * fallbacks, and whose list-facing names map onto inherited folder fields. New instances start
 * with the lowest possible sort order.
 */
package app.model;

import android.graphics.Color;

import app.util2.StringUtils;

import app.util.KeyboardUtils;

import java.util.ArrayList;

public final class ColoredSection extends FolderRecord {
    public int level;

    public ArrayList<ColoredSection> children;

    public ColoredSection() {
        super();
        // Starts at Integer.MIN_VALUE, the smallest int, until a stored order replaces it.
        fieldValues.put(table2.sortOrderColumn, Integer.MIN_VALUE);
    }

    public final int getColor() {
        // The description holds the hex digits: "3366CC" becomes parseColor("#3366CC"); an empty
        // description gives Color.LTGRAY.
        return !StringUtils.isEmpty(getDescription()) ? KeyboardUtils.parseColor("#" + getDescription()) : Color.LTGRAY;
    }

    public final int getSecondaryColor() {
        // Same scheme over the dark-colour column, falling back to the darker Color.GRAY.
        return !StringUtils.isEmpty((String)fieldValues.get(table2.darkColorColumn)) ? KeyboardUtils.parseColor("#" + (String)fieldValues.get(table2.darkColorColumn)) : Color.GRAY;
    }

    // The category's values under the names that the lists read.
    public final String getName() { return getTitle(); }
    public final String getIcon() { return getLabel(); }
    public final void setIcon(String icon) { setLabel(icon); }
    /**
     * Returns the same label value as getIcon.
     */
    public final String getImageUrl() { return getLabel(); }
    public final void setIconList(String iconList) { fieldValues.put(table2.iconListColumn, iconList); }
    public final String getImage() { return (String) fieldValues.get(table2.imageColumn); }
    public final void setImage(String image) { fieldValues.put(table2.imageColumn, image); }
    public final Float getProgress() { return getRating(); }
    public final void setCreatedDate(Object date) { fieldValues.put(table2.fechaaltaColumn, date); }
}
