/*
 * Wraps a camera StreamConfigurationMap and caches, per image format, the output sizes after the
 * OutputSizesCorrector quirks are applied. Callers get a clone of the cached array, so changing it
 * never alters the cache. Formats whose sizes come back null or empty are not cached and are
 * looked up again on each call.
 */
package sg.cymeza.voicechat;

import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.util.Size;

import androidx.camera.camera2.internal.compat.workaround.OutputSizesCorrector;

import java.util.HashMap;

public final class StreamConfigMapCompat {
    public final HashMap<Integer, Size[]> sizesCache = new HashMap<>();
    public final HashMap extraCache = new HashMap<>();
    public final StreamConfigurationMap map;
    public final OutputSizesCorrector filter;

    public StreamConfigMapCompat(StreamConfigurationMap streamConfigurationMap, OutputSizesCorrector sizeFilter) {
        this.map = streamConfigurationMap;
        this.filter = sizeFilter;
    }

    /** Below API 23 the map knows PRIVATE sizes only through the SurfaceTexture class. */
    private Size[] loadOutputSizes(int format) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && format == ImageFormat.PRIVATE) {
            return this.map.getOutputSizes(SurfaceTexture.class);
        }
        return this.map.getOutputSizes(format);
    }

    public final Size[] getCachedOutputSizes(int format) {
        if (this.sizesCache.containsKey(Integer.valueOf(format))) {
            // A format stored with a null array returns null without reloading.
            if (this.sizesCache.get(Integer.valueOf(format)) == null) {
                return null;
            }
            return this.sizesCache.get(Integer.valueOf(format)).clone();
        }
        Size[] loadOutputSizes = loadOutputSizes(format);
        // The raw null or empty result is returned with a warning, neither filtered nor cached.
        if (loadOutputSizes == null || loadOutputSizes.length == 0) {
            Logger7.warn("StreamConfigurationMapCompat", "Retrieved output sizes array is null or empty for format ".concat(String.valueOf(format)));
            return loadOutputSizes;
        }
        // Only the corrected array is cached, so later calls skip both the map lookup and the
        // quirks.
        Size[] filterInvalidSizes = this.filter.applyQuirks(loadOutputSizes, format);
        this.sizesCache.put(Integer.valueOf(format), filterInvalidSizes);
        return filterInvalidSizes.clone();
    }
}
