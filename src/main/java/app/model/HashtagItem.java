package app.model;

import app.util.KeyboardUtils;
import app.util2.StringUtils;

public final class HashtagItem extends PageRecord2 {
    /**
     * An empty or null title gives 0. Otherwise the title with a leading "#" is passed to
     * parseInt.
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
}
