/*
 * Empties Fresco's bitmap and encoded memory caches, but only when both the session holder and the
 * pipeline factory are initialized. When DebugFlags is enabled, it logs the combined size before
 * and after. It then schedules a MaintenanceTask on the background executor.
 */
package sg.cymeza.voicechat;

import android.util.Log;

import com.facebook.cache.common.CacheKey;
import com.facebook.common.internal.Predicate;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineFactory;

import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;

public final class FrescoCacheMonitor
{
    public static final void trimImageCaches()
    {
        if (SessionHolder.initialized) {
            boolean initialized;

            // The factory's initialized state is read under its class lock.
            synchronized (ImagePipelineFactory.class) {
                initialized = ImagePipelineFactory.hasBeenInitialized();
            }

            // getInstance below needs an initialized factory, so nothing runs until it is.
            if (initialized) {
                String tag = "fresco-monitor";
                if (DebugFlags.enabled) {
                    Log.d(tag, "size before clear:" + getCacheSizeMb());
                }

                ImagePipeline session = SessionHolder.getSession();
                // Matches every key, so both memory caches are emptied.
                Predicate<CacheKey> predicate = key -> true;
                // The bitmap cache comes from the session's pipeline, the encoded cache from the
                // factory singleton.
                session.getBitmapMemoryCache().removeAll(predicate);
                ImagePipelineFactory.getInstance().getEncodedMemoryCache().removeAll(predicate);
                if (DebugFlags.enabled) {
                    Log.d(tag, "size after clear:" + getCacheSizeMb());
                }

                AppExecutors.getInstance().execute(TaskType.BACKGROUND, new MaintenanceTask(1));
            }
        }

    }

    /**
     * Adds the bitmap and encoded counting-cache sizes and divides by 1048576 to get MiB. For
     * example, 3145728 plus 1048576 bytes gives 4.0.
     */
    public static float getCacheSizeMb()
    {
        long cache = ImagePipelineFactory.getInstance().getBitmapCountingMemoryCache().getSizeInBytes();
        Log.d("fresco-monitor", "bitmapCache:" + cache);
        long encodingCache = ImagePipelineFactory.getInstance().getEncodedCountingMemoryCache().getSizeInBytes();
        Log.d("fresco-monitor", "EncodingCache:" + encodingCache);
        return ((float) (cache + encodingCache)) / 1048576.0F;
    }
}
