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
        // Order starts at Integer.MIN_VALUE, so unordered sections sort first in ascending order.
        fieldValues.put(schema.order, Integer.MIN_VALUE);
    }

    public final int getColor() {
        // The description holds a hex color without '#'; an empty one falls back to light gray.
        return !StringUtils.isEmpty(getDescription()) ? KeyboardUtils.parseColor("#" + getDescription()) : Color.LTGRAY;
    }

    public final int getSecondaryColor() {
        // An empty secondary color falls back to gray.
        return !StringUtils.isEmpty((String)fieldValues.get(schema.secondaryColor)) ? KeyboardUtils.parseColor("#" + (String)fieldValues.get(schema.secondaryColor)) : Color.GRAY;
    }
}
