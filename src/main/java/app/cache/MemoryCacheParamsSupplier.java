/*
 * Supplies Fresco MemoryCacheParams sized from the device's per-app memory class. The cache byte
 * limit is 4 MiB below 32 MiB of heap, 6 MiB from 32 MiB up to 64 MiB, and a quarter of the heap
 * at 64 MiB or more. The entry count is capped at 256.
 */
package app.cache;

import android.app.ActivityManager;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

public final class MemoryCacheParamsSupplier implements Supplier {
    public final ActivityManager activityManager;

    public MemoryCacheParamsSupplier(ActivityManager activityManager) {
        this.activityManager = activityManager;
    }

    @Override
    public final Object get() {
        boolean z;
        int min = Math.min(this.activityManager.getMemoryClass() * 1048576, Integer.MAX_VALUE);
        if (min < 33554432) {
            z = true;
        } else {
            z = false;
        }
        if (z) {
            min = 4194304;
        }
        else if (min >= 67108864) {
            // For example, a memory class of 192 gives 201326592 bytes, so the limit becomes
            // 50331648 (48 MiB).
            min /= 4;
        } else {
            min = 6291456;
        }
        return new MemoryCacheParams(min, 256, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
    }
}
