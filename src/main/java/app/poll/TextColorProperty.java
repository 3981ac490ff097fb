/*
 * Exposes a Button's text color as an int property named "textColor" that an animator can read and
 * set.
 */
package app.poll;

import android.util.Property;
import android.widget.Button;

public final class TextColorProperty extends Property {
    /**
     * Expects a Button and an Integer value; any other types fail the casts.
     */
    @Override
    public void set(Object object, Object value) {
        ((Button)object).setTextColor((Integer)value);
    }

    @Override
    public Object get(Object object) {
        return ((Button)object).getCurrentTextColor();
    }

    public TextColorProperty() {
        super(Integer.TYPE, "textColor");
    }
}
