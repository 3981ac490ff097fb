package logging;

import util.ColumnUtils;

import android.util.Log;

import com.iseazy.esgapp.R;

import ee.n2_2;
import ee.o2_2;
import ee.p2_2;

import sync.Locks;

import java.io.PrintWriter;
import java.io.StringWriter;

import hex.HexDigits;

import z9.i_2;

import zd.qa_2;

public final class LogUtils implements i_2, n2_2 {
    public static final LogUtils instance = new LogUtils();

    /**
     * Example: "Net" becomes "unknown:Net".
     */
    public String tag(String str) {
        return ColumnUtils.concat("unknown", ":", str);
    }

    /**
     * Writes the message, a newline, then the stack trace when th is not null.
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

    @Override
    public Object zza() {
        o2_2 defaults = p2_2.b_4;
        return Integer.valueOf((int) qa_2.o.zza().d());
    }

    /**
     * OR-ing the two values makes the sign check catch either one being negative. The last test
     * uses subtraction so offset plus byteCount cannot overflow.
     */
    public static final void checkOffsetAndCount(long size, long offset, long byteCount) {
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
    }

    /**
     * Bounds are not checked here; both ranges must hold byteCount bytes. A zero or negative count
     * matches.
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

    /**
     * True for level 5 and above.
     */
    public boolean isAtLeastMinimum(int level) {
        return 5 <= level;
    }

    public static final int[] flowAttrs = new int[]{R.attr.friction, R.attr.gapLimit, R.attr.maxAdapterSizeToEstimate, R.attr.speedFactor, R.attr.tension, R.attr.viewCountEstimateSize};
    public static final LogUtils defaultInstance = new LogUtils();
    public static final Locks.Lock lock = new Locks.Lock();
    public static final int[] cardViewAttrs = new int[]{android.R.attr.minWidth, android.R.attr.minHeight, R.attr.cardBackgroundColor, R.attr.cardCornerRadius, R.attr.cardElevation, R.attr.cardMaxElevation, R.attr.cardPreventCornerOverlap, R.attr.cardUseCompatPadding, R.attr.contentPadding, R.attr.contentPaddingBottom, R.attr.contentPaddingLeft, R.attr.contentPaddingRight, R.attr.contentPaddingTop};

    /**
     * High nibble first, so 0xAF becomes the two characters at indices 10 and 15 of
     * HexDigits.CHARS.
     */
    public static final String toHex(byte b) {
        char[] chars = new char[2];
        char[] cArr = HexDigits.CHARS;
        chars[0] = cArr[(b >> 4) & 15];
        chars[1] = cArr[b & 15];
        return new String(chars);
    }

    @Override
    public Object get() {
        return 3;
    }
}
