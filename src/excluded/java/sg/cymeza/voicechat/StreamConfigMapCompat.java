package sg.cymeza.voicechat;

import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.util.Size;

import java.util.HashMap;

/**
 * Wraps a StreamConfigurationMap and caches the filtered output sizes for each format.
 */
public final class StreamConfigMapCompat {
    public final HashMap<Integer, Size[]> sizesCache = new HashMap<>();
    public final HashMap extraCache = new HashMap<>();
    public final SizesProviderBase sizeMap;
    public final SizeFilter filter;

    public interface SizesProvider {
        Size[] getOutputSizes(int i);
    }

    public StreamConfigMapCompat(StreamConfigurationMap streamConfigurationMap, SizeFilter sizeFilter) {

        // API 23 and later use a different provider.
        this.sizeMap = Build.VERSION.SDK_INT >= 23 ? new SizesProviderApi23(streamConfigurationMap) : new SizesProviderBase(streamConfigurationMap);
        this.filter = sizeFilter;
    }

    /**
     * Returns a clone, so callers that change the array leave the cache untouched.
     */
    public final Size[] getCachedOutputSizes(int i) {
        if (this.sizesCache.containsKey(Integer.valueOf(i))) {
            if (this.sizesCache.get(Integer.valueOf(i)) == null) {
                return null;
            }
            return (Size[]) this.sizesCache.get(Integer.valueOf(i)).clone();
        }
        Size[] loadOutputSizes = this.sizeMap.getOutputSizes(i);
        if (loadOutputSizes == null || loadOutputSizes.length == 0) {
            Logger7.warn("StreamConfigurationMapCompat", "Retrieved output sizes array is null or empty for format ".concat(String.valueOf(i)));
            // Null or empty results are not cached, so the provider is queried and the warning
            // logged on every call.
            return loadOutputSizes;
        }
        Size[] filterInvalidSizes = this.filter.filterInvalidSizes(loadOutputSizes, i);
        this.sizesCache.put(Integer.valueOf(i), filterInvalidSizes);
        return (Size[]) filterInvalidSizes.clone();
    }
}
