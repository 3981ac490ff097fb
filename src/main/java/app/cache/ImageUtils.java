/*
 * Static helpers: integer code checks, Android logging wrappers, an XOR pass over an Okio buffer,
 * WebP format tests, a script method dispatcher, and builders of Fresco cache keys from an
 * ImageRequest. The logging helpers either call Log.println with an 'unknown:'-prefixed tag, or go
 * through LogUtils.INSTANCE after asking it for its minimum level. checkCode relies on
 * codeErrorMessage, and the format constants copied from DefaultImageFormats back the identity
 * checks in isExtendedWebp. The shared INSTANCE also serves as a Supplier and a FlagProvider.
 */
package app.cache;

import android.net.Uri;
import android.util.Log;

import com.iseazy.esgapp.R;

import flags.FlagDefaults;
import flags.FlagHolder;
import flags.FlagProvider;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.imageformat.DefaultImageFormats;
import com.facebook.imageformat.ImageFormat;
import com.facebook.imagepipeline.cache.BitmapMemoryCacheKey;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.Postprocessor;

import kotlin.jvm.internal.Intrinsics;
import logging.LogUtils;
import okio.Buffer;
import org.apache.http.params.HttpParams;
import app.util3.Supplier;

import java.util.ArrayList;
import java.util.List;

import measurement.ArgChecks;
import measurement.FeatureFlagSupplier;
import measurement.ScriptContext;
import measurement.ScriptFunction;
import measurement.ScriptObject;
import measurement.ScriptValue;
import measurement.StringValue;

public class ImageUtils implements SchemaHelper, Supplier, FlagProvider {

    public static final ImageUtils INSTANCE;
    public static ImageUtils instance;
    public static final int NULLS;
    public static final ImageFormat JPEG;
    public static final ImageFormat PNG;
    public static final ImageFormat GIF;
    public static final ImageFormat BMP;
    public static final ImageFormat ICO;
    public static final ImageFormat WEBP_SIMPLE;
    public static final ImageFormat WEBP_LOSSLESS;
    public static final ImageFormat WEBP_EXTENDED;
    public static final ImageFormat WEBP_EXTENDED_WITH_ALPHA;
    public static final ImageFormat WEBP_ANIMATED;
    public static final ImageFormat HEIF;
    public static final int[] REALTIME_BLUR_ATTRS;
    public static final int[] SLIDING_PANEL_ATTRS;
    public static final int[] FRAGMENT_ATTRS;
    public static final int[] FRAGMENT_CONTAINER_ATTRS;
    public static final int[] PROGRESS_WHEEL_ATTRS;

    static {
        ImageUtils utils = new ImageUtils();
        INSTANCE = utils;
        NULLS = 0;
        // These are the same DefaultImageFormats objects, which matters because isExtendedWebp
        // compares by identity rather than equals.
        JPEG = DefaultImageFormats.JPEG;
        PNG = DefaultImageFormats.PNG;
        GIF = DefaultImageFormats.GIF;
        BMP = DefaultImageFormats.BMP;
        ICO = DefaultImageFormats.ICO;
        WEBP_SIMPLE = DefaultImageFormats.WEBP_SIMPLE;
        WEBP_LOSSLESS = DefaultImageFormats.WEBP_LOSSLESS;
        WEBP_EXTENDED = DefaultImageFormats.WEBP_EXTENDED;
        WEBP_EXTENDED_WITH_ALPHA = DefaultImageFormats.WEBP_EXTENDED_WITH_ALPHA;
        WEBP_ANIMATED = DefaultImageFormats.WEBP_ANIMATED;
        HEIF = DefaultImageFormats.HEIF;
        // A TypedArray index equals the attribute's position in its array, so reordering entries
        // shifts the index each reader uses.
        REALTIME_BLUR_ATTRS = new int[]{R.attr.realtimeBlurRadius, R.attr.realtimeDownsampleFactor, R.attr.realtimeOverlayColor};
        SLIDING_PANEL_ATTRS = new int[]{R.attr.umanoAnchorPoint, R.attr.umanoClipPanel, R.attr.umanoDragView, R.attr.umanoFadeColor,
                R.attr.umanoFlingVelocity, R.attr.umanoInitialState, R.attr.umanoOverlay, R.attr.umanoPanelHeight,
                R.attr.umanoParallaxOffset, R.attr.umanoScrollInterpolator, R.attr.umanoScrollableView,
                R.attr.umanoShadowHeight};
        FRAGMENT_ATTRS = new int[]{android.R.attr.name, android.R.attr.id, android.R.attr.tag};
        FRAGMENT_CONTAINER_ATTRS = new int[]{android.R.attr.name, android.R.attr.tag};
        PROGRESS_WHEEL_ATTRS = new int[]{R.attr.matProg_barColor, R.attr.matProg_barSpinCycleTime, R.attr.matProg_barWidth,
                R.attr.matProg_circleRadius, R.attr.matProg_fillRadius, R.attr.matProg_linearProgress,
                R.attr.matProg_progressIndeterminate, R.attr.matProg_rimColor, R.attr.matProg_rimWidth,
                R.attr.matProg_spinSpeed};
    }

    public ImageUtils() {
    }

    // Returns null when the code may be used, otherwise the reason it may not.
    public static final String codeErrorMessage(int i) {
        String message;
        // Valid codes lie in [1000,5000), outside the reserved runs 1004–1006 and 1015–2999. For
        // example, 1005 and 2000 give the reserved message, 1010 and 3000 give null, and 999 and
        // 5000 give the range message.
        if (1000 <= i && 5000 > i) {
            boolean reserved = true;
            // reserved stays true only when i falls inside one of the two runs; being outside both
            // bounds of each run clears it.
            if ((1004 > i || i > 1006) && (1015 > i || i > 2999)) {
                reserved = false;
            }
            if (reserved) {
                message = "Code " + i + " is reserved and may not be used.";
            } else {
                message = null;
            }
        } else {
            // stringPlus joins the text and the boxed value, for example 'Code must be in range
            // [1000,5000): 999'.
            message = Intrinsics.stringPlus("Code must be in range [1000,5000): ", Integer.valueOf(i));
        }
        return message;
    }

    public static void logError(Class<?> cls, String message) {
        // Priority 6 is Android's Log.ERROR, and the tag is the class's simple name after
        // 'unknown:'.
        Log.println(6, "unknown:" + cls.getSimpleName(), message);
    }

    public static void logErrorFormatted(Class<?> cls, String format, Object... args) {
        String simpleName = cls.getSimpleName();
        // A null Locale makes String.format apply no localization. A mismatch between format and
        // arguments throws before anything is logged.
        String formatted = String.format(null, format, args);
        Log.println(6, "unknown:" + simpleName, formatted);
    }

    public static void logErrorWithThrowable(Class<?> cls, Throwable throwable, String format, Object... args) {
        LogUtils instance = LogUtils.INSTANCE;
        // LogUtils is asked for its minimum level first, so the text is formatted only when it
        // will be logged. Unlike the Log.println helpers, the tag has no 'unknown:' prefix.
        if (instance.isAtLeastMinimum(6)) {
            instance.log(6, cls.getSimpleName(), String.format(null, format, args), throwable);
        }
    }

    public static void logErrorTagged(String tag, String message) {
        Log.println(6, "unknown:" + tag, message);
    }

    public static void logErrorTaggedWithThrowable(String tag, String message, Throwable throwable) {
        LogUtils instance = LogUtils.INSTANCE;
        if (instance.isAtLeastMinimum(6)) {
            instance.log(6, tag, message, throwable);
        }
    }

    public static String getCredentialCharset(HttpParams params) {
        if (params != null) {
            // Returns the configured credential charset, or US-ASCII when the parameter is unset.
            // Null params are rejected with IllegalArgumentException.
            String charset = (String) params.getParameter("http.auth.credential-charset");
            return charset == null ? "US-ASCII" : charset;
        }
        throw new IllegalArgumentException("HTTP parameters may not be null");
    }

    public static void logVerbose(String format, Object arg1, Object arg2, Object arg3) {
        if (isLoggable(2)) {
            // The formatted text is discarded.
            String.format(null, format, new Object[]{arg1, arg2, arg3});
        }
    }

    public static final void checkCode(int i) {
        boolean valid;
        // Any code that codeErrorMessage rejects throws IllegalArgumentException with that text,
        // for example 'Code 1005 is reserved and may not be used.'
        String codeErrorMessage = codeErrorMessage(i);
        if (codeErrorMessage == null) {
            valid = true;
        } else {
            valid = false;
        }
        if (!valid) {
            Intrinsics.checkNotNull(codeErrorMessage);
            throw new IllegalArgumentException(codeErrorMessage.toString());
        }
    }

    // XORs every segment the cursor walks over with the repeating key.
    public static final void xorCursor(Buffer.UnsafeCursor cursor, byte[] key) {
        // The key index carries on across segments, so the key stream is continuous. With key
        // {1,2,3} and segments of 4 and 2 bytes, the first segment uses key bytes 0,1,2,0 and the
        // second uses 1,2. An empty key makes the modulo divide by zero as soon as any byte is
        // visited.
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        Intrinsics.checkNotNullParameter(key, "key");
        int length = key.length;
        long result = -1;
        int keyIndex = 0;
        do {
            byte[] data = cursor.data;
            int position = cursor.start;
            int end = cursor.end;
            // data is null while the cursor is on no segment, as with a fresh cursor at offset -1,
            // so that pass only advances.
            if (data != null) {
                while (position < end) {
                    int wrapped = keyIndex % length;
                    data[position] = (byte) (data[position] ^ key[wrapped]);
                    position++;
                    keyIndex = wrapped + 1;
                }
            }
            boolean hasMore = true;
            long offset = cursor.offset;
            Buffer buffer = cursor.buffer;
            Intrinsics.checkNotNull(buffer);
            // Entering with the cursor already at the buffer's end throws. The normal exit is the
            // seek below returning -1.
            if (offset == buffer.size()) {
                hasMore = false;
            }
            if (hasMore) {
                long next = cursor.offset;
                // Offset -1 means no segment has been selected yet, so the walk starts at 0.
                // Otherwise it steps past the segment just processed. Okio's seek returns -1 when
                // the new offset equals the buffer size, which ends the loop.
                if (next == -1L) {
                    next = 0;
                } else {
                    next += (long) (cursor.end - cursor.start);
                }
                result = cursor.seek(next);
            } else {
                throw new IllegalStateException("no more bytes".toString());
            }
        } while (result != -1);
    }

    public static boolean isLoggable(int level) {
        // Levels 5 and above count as loggable: 6 gives true and 2 gives false.
        return 5 <= level;
    }

    public static boolean isExtendedWebp(ImageFormat imageFormat) {
        // Compares by identity against four WebP constants. WEBP_ANIMATED, HEIF and all non-WebP
        // formats give false.
        return imageFormat == WEBP_SIMPLE || imageFormat == WEBP_LOSSLESS || imageFormat == WEBP_EXTENDED || imageFormat == WEBP_EXTENDED_WITH_ALPHA;
    }

    public static void logWarning(Class<?> cls, String message) {
        Log.println(5, "unknown:" + cls.getSimpleName(), message);
    }

    public static void logWarningWithThrowable(Class<?> cls, String message, Throwable throwable) {
        LogUtils instance = LogUtils.INSTANCE;
        if (instance.isAtLeastMinimum(5)) {
            instance.log(5, cls.getSimpleName(), message, throwable);
        }
    }

    public static void logWarningFormatted(Class<?> cls, String format, Object... args) {
        String simpleName = cls.getSimpleName();
        String formatted = String.format(null, format, args);
        Log.println(5, "unknown:" + simpleName, formatted);
    }

    public static void logWarningTaggedFormatted(String tag, String format, Object... args) {
        String formatted = String.format(null, format, args);
        Log.println(5, "unknown:" + tag, formatted);
    }

    public static void logWarningWithThrowableFormatted(Throwable throwable, String format, Object... args) {
        // The warning is tagged with Observer's simple name rather than a class the caller passes
        // in.
        if (isLoggable(5)) {
            logWarningWithThrowable(Observer.class, String.format(null, format, args), throwable);
        }
    }

    public static void logErrorTaggedFormatted(String tag, String format, Object... args) {
        String formatted = String.format(null, format, args);
        Log.println(6, "unknown:" + tag, formatted);
    }

    public static ScriptValue invokeMethod(ScriptObject object, ScriptValue name, ScriptContext context, List list) {
        // name must be a StringValue, or the cast throws ClassCastException. Own members are tried
        // first, so an object member named hasOwnProperty shadows the built-in below. A member
        // that is not a ScriptFunction throws rather than falling through.
        StringValue methodName = (StringValue) name;
        if (object.has(methodName.value)) {
            ScriptValue member = object.get(methodName.value);
            if (!(member instanceof ScriptFunction)) {
                throw new IllegalArgumentException(String.format("%s is not a function", methodName.value));
            }
            return ((ScriptFunction) member).call(context, list);
        }
        if ("hasOwnProperty".equals(methodName.value)) {
            // For the built-in hasOwnProperty, the argument count is checked against 1. The first
            // argument is then evaluated in context and turned into a string before the lookup.
            // list must be an ArrayList for the cast to work.
            ArgChecks.checkArgCount("hasOwnProperty", 1, list);
            if (object.has(context.evaluate((ScriptValue) ((ArrayList) list).get(0)).asString())) {
                return ScriptValue.TRUE_VALUE;
            }
            return ScriptValue.FALSE_VALUE;
        }
        // Any other name the object lacks throws, for example 'Object has no function foo'.
        throw new IllegalArgumentException(String.format("Object has no function %s", new Object[]{methodName.value}));
    }

    public CacheKey createSimpleCacheKey(ImageRequest imageRequest) {
        // The key uses only the source URI string, so requests for the same URI share an entry
        // whatever their resize, rotation or postprocessor.
        Uri uri = imageRequest.getSourceUri();
        return new SimpleCacheKey(uri.toString());
    }

    public CacheKey buildRequestCacheKey(ImageRequest imageRequest, Object callerContext) {
        String processorName;
        CacheKey processorKey;
        Postprocessor processor = imageRequest.getPostprocessor();
        // When there is a postprocessor, both its cache key and its class name go into the key, so
        // the same URI processed differently gets separate entries. Without one, both stay null.
        if (processor != null) {
            processorKey = processor.getPostprocessorCacheKey();
            processorName = processor.getClass().getName();
        } else {
            processorKey = null;
            processorName = null;
        }
        String uri = imageRequest.getSourceUri().toString();
        return new BitmapMemoryCacheKey(uri, imageRequest.getResizeOptions(), imageRequest.getRotationOptions(), imageRequest.getImageDecodeOptions(), processorKey, processorName, callerContext);
    }

    public CacheKey buildEncodedCacheKey(ImageRequest imageRequest, Object callerContext) {
        // Builds the same fields as buildRequestCacheKey, except the postprocessor key and name
        // are always null. Requests that differ only in postprocessor therefore map to one key.
        String uri = imageRequest.getSourceUri().toString();
        return new BitmapMemoryCacheKey(uri, imageRequest.getResizeOptions(), imageRequest.getRotationOptions(), imageRequest.getImageDecodeOptions(), null, null, callerContext);
    }

    @Override
    public Object provide() {
        FlagHolder holder = FlagDefaults.holder;
        return FeatureFlagSupplier.instance.provide().readValue();
    }

    public static int checkNonNegative(int value) {
        // Zero passes, and any negative value throws IllegalArgumentException with no message.
        if (value < 0) {
            throw new IllegalArgumentException();
        }
        return value;
    }

    public static Object checkNotNull(Object reference, Object message) {
        // String.valueOf turns a null message into the text 'null' instead of failing on it.
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    @Override
    public Object get() {
        return 2;
    }
}
