/*
 * Gathers unrelated helpers behind one ValueProvider: Logcat output with an appended stack trace,
 * byte range checks and comparison, hex formatting of one byte, a level read from FlagStore, and
 * resource attribute arrays.
 */
package logging;

import util.ColumnUtils;

import android.util.Log;

import com.iseazy.esgapp.R;

import config.FlagRegistry;
import config.FlagState;
import config.ValueProvider;

import engine.FlagStore;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class LogUtils implements ValueProvider {
    public static final LogUtils INSTANCE = new LogUtils();

    public String tag(String str) {
        return ColumnUtils.concat("unknown", ":", str);
    }

    /**
     * Writes the message, a newline, then the full stack trace, or nothing after the newline when
     * th is null, at priority i.
     */
    public void log(int i, String str, String message, Throwable th) {
        String fullTag = tag(str);
        StringBuilder sb = new StringBuilder();
        sb.append(message);
        sb.append('\n');
        String trace;
        if (th == null) {
            trace = "";
        } else {
            StringWriter stringWriter = new StringWriter();
            th.printStackTrace(new PrintWriter(stringWriter));
            trace = stringWriter.toString();
        }
        sb.append(trace);
        Log.println(i, fullTag, sb.toString());
    }

    public Object zza() {
        FlagState defaults = FlagRegistry.STATE;
        // The provider's level is narrowed to int and boxed.
        return Integer.valueOf((int) FlagStore.provider.get().level());
    }

    public static final void checkOffsetAndCount(long size, long offset, long byteCount) {
        // OR-ing the two values gives a negative result if either one is negative; size=10,
        // offset=4, byteCount=7 throws, since 10 - 4 = 6 < 7.
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
    }

    /**
     * Compares byteCount bytes from each offset; a zero or negative count matches, and a range
     * past either array's end throws ArrayIndexOutOfBoundsException.
     */
    public static final boolean regionMatches(byte[] a, int aOffset, byte[] b, int bOffset, int byteCount) {
        if (byteCount <= 0) {
            return true;
        }
        int i2 = 0;
        do {
            int i3 = i2 + 1;
            if (a[i2 + aOffset] != b[i2 + bOffset]) {
                return false;
            }
            i2 = i3;
        } while (i2 < byteCount);
        return true;
    }

    public boolean isAtLeastMinimum(int level) {
        // True for 5 and above; 4 gives false.
        return 5 <= level;
    }

    public static final int[] flowAttrs = new int[]{R.attr.friction, R.attr.gapLimit, R.attr.maxAdapterSizeToEstimate, R.attr.speedFactor, R.attr.tension, R.attr.viewCountEstimateSize};
    public static final LogUtils defaultInstance = new LogUtils();
    public static final Object lock = new Object();
    public static final int[] cardViewAttrs = new int[]{android.R.attr.minWidth, android.R.attr.minHeight, R.attr.cardBackgroundColor, R.attr.cardCornerRadius, R.attr.cardElevation, R.attr.cardMaxElevation, R.attr.cardPreventCornerOverlap, R.attr.cardUseCompatPadding, R.attr.contentPadding, R.attr.contentPaddingBottom, R.attr.contentPaddingLeft, R.attr.contentPaddingRight, R.attr.contentPaddingTop};

    /**
     * High nibble first, so 0xAF becomes the two characters at indices 10 and 15 of
     * the lowercase hex digits.
     */
    public static final String toHex(byte b) {
        char[] chars = new char[2];
        char[] cArr = "0123456789abcdef".toCharArray();
        // The mask is needed because a byte shifts with its sign: (byte) 0xAF is -81, -81 >> 4 is
        // -6, and -6 & 15 is 10.
        chars[0] = cArr[(b >> 4) & 15];
        chars[1] = cArr[b & 15];
        return new String(chars);
    }

    @Override
    public Object get() {
        return 3;
    }
}
