/*
 * Fails fast when it is called off the main thread.
 */
package threading;

import android.os.Looper;

/**
 * Checks that the caller runs on the main thread.
 */
public final class ThreadGuard {

    private ThreadGuard() {
    }

    public static void verify() {
        // Compares the calling thread's looper with the main looper; a thread without a looper
        // gives null here, so it fails too.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalArgumentException("You must call this method on the main thread");
        }
    }
}
