/*
 * Exposes the active theme's colours and images. findCurrent loads the first row that the
 * AvatarFilter selects from the main screen's table. The getters then read raw column strings, and
 * the int variants turn them into colours through KeyboardUtils.parseColor after adding a "#"
 * prefix. Several getters are aliases of the same column or colour, so screens can use the name
 * they expect.
 */
package app.model;

import app.sync.DataTable;
import app.util.KeyboardUtils;
import app.util2.StringUtils;
import app.query.builder.AvatarFilter;
import model.VideoSettings;

import java.util.ArrayList;

public final class CurrentColorRecord extends QuestionCategoryBase {

    /**
     * Returns null when the main screen's table is not set or the filter matches no row; with
     * several matches only the first is used.
     */
    public static CurrentColorRecord findCurrent () {
        DataTable table = MainScreen.mainInstance;
        if (table != null) {
            ArrayList recordList = new ArrayList<>();
            table.fillEntities(new AvatarFilter(table), recordList);
            if (recordList.size() > 0) {
                // The cast assumes the table fills the list with CurrentColorRecord entities.
                return (CurrentColorRecord) recordList.get(0);
            }
        }
        return null;
    }

    public final String getColorHex() {
        // Adds "#" only when it is absent: "1A2B3C" becomes "#1A2B3C", and "#1A2B3C" is kept as
        // is. A null icon value throws here.
        return !getIcon().startsWith("#") ? "#" + getIcon() : getIcon();
    }

    /**
     * Parses getColorHex, so an icon with or without a leading "#" gives the same value.
     */
    public final int getColorValue() {
        return KeyboardUtils.parseColor(getColorHex());
    }

    public final int getPrimaryColorValue() {
        // Unlike getColorHex, this and the getters below always prepend "#", so the stored values
        // must lack it: "FF8800" becomes "#FF8800".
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
        return KeyboardUtils.parseColor("#" + ((String) this.fieldValues.get(this.categoryColumns.loginTextColor)));
    }


    // Theme colours and images under the names that the screens read; each reads its ThemeTable column.
    private String text(app.sync.Column column) {
        // The stored value must be a String, or the cast fails.
        return (String) fieldValues.get(column);
    }

    public final String getIcon() { return text(categoryColumns.color1); }
    public final String getIconList() { return text(categoryColumns.color2); }
    public final String getHighlightColor() { return text(categoryColumns.color3); }
    public final String getProgress() { return text(categoryColumns.color4); }
    public final String getStatus() { return text(categoryColumns.color5); }
    /**
     * getPrimaryColor, getMainColor and getDefaultColor all return the same colour as
     * getColorValue, read from the color1 column.
     */
    public final int getPrimaryColor() { return getColorValue(); }
    public final int getMainColor() { return getColorValue(); }
    public final int getDefaultColor() { return getColorValue(); }
    public final int getAccentColor() { return getAccentColorValue(); }
    /**
     * Falls back to the color2 colour when color3 is empty, as judged by StringUtils.isEmpty.
     */
    public final int getHighlightAccentOrSecondary() {
        return !StringUtils.isEmpty(getHighlightColor()) ? getHighlightColorValue() : getSecondaryColorValue();
    }
    public final String getBackgroundColorHex() { return text(categoryColumns.baseColor); }
    public final int getBackgroundColor() { return KeyboardUtils.parseColor("#" + getBackgroundColorHex()); }
    public final String getButtonColorHex() { return text(categoryColumns.loginButtonBgColor); }
    public final int getButtonColor() { return KeyboardUtils.parseColor("#" + getButtonColorHex()); }
    public final String getButtonTextColorHex() { return text(categoryColumns.loginButtonTextColor); }
    public final int getButtonTextColor() { return KeyboardUtils.parseColor("#" + getButtonTextColorHex()); }
    /**
     * A fixed white, independent of any stored column.
     */
    public final int getDefaultButtonTextColor() { return android.graphics.Color.WHITE; }
    public final String getLinkColorHex() { return text(categoryColumns.loginRememberTextColor); }
    public final int getLinkColor() { return KeyboardUtils.parseColor("#" + getLinkColorHex()); }
    public final String getTintColorHex() { return text(categoryColumns.loginBgColor); }
    public final int getTintColor() { return KeyboardUtils.parseColor("#" + getTintColorHex()); }
    public final String getImage() { return text(categoryColumns.logo); }
    public final String getSupportIconUrl() { return text(categoryColumns.supportAvatar); }
    /**
     * Same value as getSupportIconUrl, the supportAvatar column.
     */
    public final String getAvatar() { return getSupportIconUrl(); }
    public final String getDownloadGif() { return text(categoryColumns.offlineAnimationDownloading); }
    public final String getSecondaryDownloadGif() { return text(categoryColumns.offlineAnimationUpdating); }
    public final String getFileName() { return text(categoryColumns.documentAnimationPoints); }
    /**
     * Returns the fechaAlta column value uncast.
     */
    public final Object getFechaalta() { return fieldValues.get(categoryColumns.fechaAlta); }
    /**
     * Stores the id as a boxed Long straight in the id column, without wrapping it in a
     * ResolvableId.
     */
    public final void setId(long id) { fieldValues.put(categoryColumns.idColumn, id); }
    /** The theme's background: a video, or the images that play in turn. */
    public final VideoSettings getVideoSettings() { return getCategory(); }
}
