/*
 * Mixes HTTP retry rules and RPC result unwrapping with low-level helpers: hex and SHA-1 encoding,
 * binary search over sorted primitive arrays, null-safe equality and array-size rounding. The
 * class also works as a ValueProvider and a ResponseCallback. Its static block builds the two
 * instances, several attribute arrays and shared empty arrays. None of the methods read or change
 * those fields.
 */
package app.util;

import android.os.Bundle;
import android.util.Log;

import com.iseazy.esgapp.R;

import config.FlagRegistry;
import config.FlagState;
import config.ValueProvider;

import engine.FlagStore;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Formatter;
import java.util.Objects;

import javax.net.ssl.SSLException;

import net.NetRequest;
import net.NetResponse;
import net.ResponseCallback;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.protocol.HttpContext;

public class RpcRetryHandler implements ValueProvider, Continuation, ResponseCallback {
    public static final RpcRetryHandler INSTANCE;
    public static final RpcRetryHandler INSTANCE_ALT;
    public static final int[] PAGE_INDICATOR_ATTRS;
    public static final int[] PLUS_ICON_ATTRS;
    public static final int[] FAB_ATTRS;
    public static final int[] CIRCLE_IMAGE_ATTRS;
    public static final int[] EMPTY_INTS;
    public static final long[] EMPTY_LONGS;
    public static final Object[] EMPTY_OBJECTS;

    /**
     * Formats each byte as two lowercase hex digits; the Formatter treats a negative Byte as
     * unsigned, so -1 becomes "ff".
     */
    public static String toHex(byte[] arrayOfBytes) {
        Formatter localFormatter = new Formatter();

        for (byte b : arrayOfBytes) {
            localFormatter.format("%02x", Byte.valueOf(b));
        }

        String str = localFormatter.toString();
        localFormatter.close();

        return str;
    }

    /**
     * Hashes the UTF-8 bytes of the string with SHA-1 and returns 40 hex characters. When either
     * lookup fails, the stack trace is printed and an empty result is returned instead of an
     * exception.
     */
    public static String sha1Hex(String paramCharSequence) {
        try {
            MessageDigest localMessageDigest = MessageDigest.getInstance("SHA-1");
            localMessageDigest.reset();
            localMessageDigest.update(((String) paramCharSequence).getBytes("UTF-8"));
            String str = toHex(localMessageDigest.digest());

            return str;
        } catch (NoSuchAlgorithmException localNoSuchAlgorithmException) {
            localNoSuchAlgorithmException.printStackTrace();
        } catch (UnsupportedEncodingException localUnsupportedEncodingException) {
            localUnsupportedEncodingException.printStackTrace();
        }
        return "";
    }

    @Override
    public void handle(NetRequest request, NetResponse response) {
        // Only checks that a response is present; nothing else is done with it.
        Objects.requireNonNull(response, "response");
    }

    @Override
    public Object then(Task paramTask) throws IOException {
        if (paramTask.isSuccessful()) return (Bundle)paramTask.getResult();
            if (Log.isLoggable("Rpc", 3)) {
                String str = String.valueOf(paramTask.getException());
                // 22 is the length of "Error making request: ", so the builder is sized once for
                // the whole message.
                Log.d("Rpc", new StringBuilder(22 + str.length()).append("Error making request: ").append(str).toString());
            }
            throw new IOException("SERVICE_NOT_AVAILABLE", paramTask.getException());
    }

    @Override
    public Object get() {
        // reading the field initializes its class
        FlagState state = FlagRegistry.STATE;
        // Returns the setting() value of the current FlagStore provider.
        return FlagStore.provider.get().setting();
    }

    /**
     * Allows at most three executions. Interrupted I/O, including timeouts, as well as unknown
     * hosts, refused connections and TLS failures are never retried. Any other error is retried
     * unless the request carries a body and was already sent, so a sent POST returns false while a
     * GET returns true.
     */
    public boolean shouldRetry(IOException exception, int executionCount, HttpContext context) {
        if (executionCount <= 3) {
            if (exception instanceof InterruptedIOException) return false;
            if (exception instanceof UnknownHostException) return false;
            if (exception instanceof ConnectException) return false;
            if (exception instanceof SSLException)return false;

            HttpRequest request = (HttpRequest) context.getAttribute("http.request");
            // When the context holds no request, request is null, which counts as a request
            // without a body and so as retryable.
            boolean idempotent = !(request instanceof HttpEntityEnclosingRequest);
            if (!idempotent) {
                Boolean b = (Boolean) context.getAttribute("http.request_sent");
                boolean sent = (b != null && b);
                if (!sent) {
                    idempotent = true;
                }
            }
            return idempotent;
        }
        return false;
    }

    /**
     * Searches the first n entries of an ascending array. It returns the index of a match, or the
     * bitwise complement of the insertion point when there is none. For [1, 3, 5] and key 4, the
     * bounds close at 2, so it returns ~2, which is -3.
     */
    public static int binarySearchInt(final int[] array, final int n, final int n2) {
        int i = 0;
        int n3 = n - 1;
        while (i <= n3) {
            // The unsigned shift takes the midpoint even if lo + hi overflows int; the addition
            // binds before >>>.
            final int n4 = i + n3 >>> 1;
            final int n5 = array[n4];
            if (n5 < n2) {
                i = n4 + 1;
            }
            else {
                if (n5 <= n2) {
                    return n4;
                }
                n3 = n4 - 1;
            }
        }
        return ~i;
    }

    /**
     * Same search for long keys; a negative result still decodes with ~ to the insertion point.
     */
    public static int binarySearchLong(final long[] array, final int n, final long n2) {
        int i = 0;
        int n3 = n - 1;
        while (i <= n3) {
            final int n4 = i + n3 >>> 1;
            final long n5 = array[n4];
            if (n5 < n2) {
                i = n4 + 1;
            }
            else {
                if (n5 <= n2) {
                    return n4;
                }
                n3 = n4 - 1;
            }
        }
        return ~i;
    }

    public static boolean equal(final Object o, final Object o2) {
        // Two nulls count as equal, and a null compared with a non-null value is unequal without
        // calling equals.
        return o == o2 || (o != null && o.equals(o2));
    }

    /**
     * Rounds the byte size (four per int) up to the next 2^j - 12 and converts back to elements.
     * For 10, the 40 bytes round to 52, which gives 13.
     */
    public static int idealIntArraySize(final int i) {
        int n = i * 4;
        for (int j = 4; j < 32; ++j) {
            if (n <= (1 << j) - 12) {
                n = (1 << j) - 12;
                break;
            }
        }
        return n / 4;
    }

    public static int idealLongArraySize(final int i) {
        // Same rounding with eight bytes per long: 10 gives 80 bytes, which round to 116, and 116
        // / 8 truncates to 14.
        int n = i * 8;
        for (int j = 4; j < 32; ++j) {
            if (n <= (1 << j) - 12) {
                n = (1 << j) - 12;
                break;
            }
        }
        return n / 8;
    }

    static {
        PAGE_INDICATOR_ATTRS = new int[] { 16842948, 16842964, R.attr.centered, R.attr.fillColor, R.attr.pageColor, R.attr.radius, R.attr.snap, R.attr.strokeColor, R.attr.strokeWidth };
        INSTANCE_ALT = new RpcRetryHandler();
        INSTANCE = new RpcRetryHandler();
        PLUS_ICON_ATTRS = new int[] { R.attr.plusIconColor };
        FAB_ATTRS = new int[] { R.attr.icon, R.attr.urv_fab_alphaNormal, R.attr.urv_fab_alphaPressed, R.attr.urv_fab_colorNormal, R.attr.urv_fab_colorPressed, R.attr.urv_fab_size };
        CIRCLE_IMAGE_ATTRS = new int[] { R.attr.civ_background_color, R.attr.civ_border, R.attr.civ_border_color, R.attr.civ_border_width, R.attr.civ_shadow, R.attr.civ_shadow_color, R.attr.civ_shadow_gravity, R.attr.civ_shadow_radius };
        // Shared zero-length arrays, so callers can reuse one empty array instead of allocating a
        // new one.
        EMPTY_INTS = new int[0];
        EMPTY_LONGS = new long[0];
        EMPTY_OBJECTS = new Object[0];
    }
}
