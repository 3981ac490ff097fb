/*
 * Reads a PageRecord2 row as a tag or level: the title holds a value turned into an int, the body
 * an icon or image, the label a name and the page number a level or order.
 */
package app.model;

import app.util.KeyboardUtils;
import app.util2.StringUtils;

public final class HashtagItem extends PageRecord2 {
    /**
     * An empty or null title gives 0 without calling the parser; otherwise a '#' is put before the
     * title and KeyboardUtils.parseInt reads the result.
     */
    public final int getTagId() {
        int result;
        if (StringUtils.isEmpty(this.getTitle())) {
            result = 0;
        }
        else {
            result = KeyboardUtils.parseInt("#" + this.getTitle());
        }
        return result;
    }

    // The level's values under the names that the profile and ranking screens use.
    // An empty or null colour gives 0, as getTagId does.
    public final int getColor() { return StringUtils.isEmpty(getTitle()) ? 0 : KeyboardUtils.parseColor("#" + getTitle()); }
    /**
     * The setters write the same fields the getters read, so setIcon is seen by getIcon, getImage
     * and getImageUrl alike, and setLevel by getLevel, getOrder and getNumber.
     */
    public final void setColor(String color) { setTitle(color); }
    public final String getIcon() { return getBody(); }
    public final String getImageUrl() { return getBody(); }
    public final void setIcon(String icon) { setBody(icon); }
    public final String getName() { return getLabel(); }
    public final Integer getLevel() { return getPageNumber(); }
    public final Integer getOrder() { return getPageNumber(); }
    public final Integer getNumber() { return getPageNumber(); }
    public final void setLevel(Integer level) { setPageNumber(level); }
    public final void setTagId(Long id) { setPageId(id); }
    public final String getImage() { return getBody(); }
}
