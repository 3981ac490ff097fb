package util;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for the image loader's thread and collection helpers (an image library that is not
 * served here).
 */
public final class Util {

    private Util() {
    }

    public static boolean isOnBackgroundThread() {
        return Looper.myLooper() != Looper.getMainLooper();
    }

    public static void assertMainThread() {
        if (isOnBackgroundThread()) {
            throw new IllegalArgumentException("You must call this method on the main thread");
        }
    }

    public static <T> List<T> getSnapshot(Collection<T> other) {
        return new ArrayList<>(other);
    }
}
