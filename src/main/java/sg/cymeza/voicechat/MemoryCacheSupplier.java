/*
 * Builds Fresco memory-cache parameters sized from the app's memory class, converted from
 * megabytes to bytes.
 */
package sg.cymeza.voicechat;

import android.app.ActivityManager;

public final class MemoryCacheSupplier implements Supplier {
    public final ActivityManager activityManager;

    public MemoryCacheSupplier(ActivityManager activityManager) {
        this.activityManager = activityManager;
    }

    @Override
    public final Object get() {
        int memoryClass = Math.min(activityManager.getMemoryClass() * 1024 * 1024, Integer.MAX_VALUE);
        // The cache size is 4 MiB below a 32 MiB class, 6 MiB below 64 MiB, and a quarter
        // otherwise; for example, class 256 gives 64 MiB. The second argument is 256 and the rest
        // are Integer.MAX_VALUE.
        return new com.facebook.imagepipeline.cache.MemoryCacheParams(memoryClass < 33554432 ? 4194304 : memoryClass < 67108864 ? 6291456 : memoryClass / 4, 256, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
    }
}
