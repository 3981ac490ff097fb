package paint;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.LocaleList;

/**
 * Paint subclass that can fix its transfer mode at construction; text locale changes have no
 * effect on it.
 */
public final class XfermodePaint extends Paint {
    public XfermodePaint() {
    }

    public XfermodePaint(int flags) {
        super(flags);
    }

    // Locale changes are deliberately ignored.
    @Override
    public final void setTextLocales(LocaleList locales) {
    }

    public XfermodePaint(PorterDuff.Mode mod) {
        super();
        this.setXfermode(new PorterDuffXfermode(mod));
    }

    // Always created with the anti-alias flag, whatever flags are passed.
    public XfermodePaint(int flags, PorterDuff.Mode mod) {
        // Flag value 1 is the anti-alias flag, so the flags argument is never used here.
        super(1);
        this.setXfermode(new PorterDuffXfermode(mod));
    }
}
