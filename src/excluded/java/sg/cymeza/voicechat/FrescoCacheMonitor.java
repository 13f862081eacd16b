package sg.cymeza.voicechat;

import android.util.Log;

import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;

public final class FrescoCacheMonitor
{
    /**
     * Clears the decoded and encoded image caches only once the session and the pipeline instance
     * both exist.
     */
    public static final void trimImageCaches()
    {
        if (SessionHolder.initialized) {
            boolean initialized = false;

            // The instance is read under the class lock that guards it.
            synchronized (ImagePipelineHolder.class) {
                if (ImagePipelineHolder.instance != null) {
                    initialized = true;
                }
            }

            if (initialized) {
                String tag = "fresco-monitor";
                if (DebugFlags.enabled) {
                    Log.d(tag, "size before clear:" + getCacheSizeMb());
                }

                PrefetchController session = SessionHolder.getSession();
                NativeLibraryLoader2 predicate = new NativeLibraryLoader2();
                session.decodedCache.removeAll(predicate);
                session.encodedCache.removeAll(predicate);
                if (DebugFlags.enabled) {
                    Log.d(tag, "size after clear:" + getCacheSizeMb());
                }

                AppExecutors.getInstance().execute(TaskType.BACKGROUND, new MaintenanceTask(1));
            }
        }

    }

    /**
     * Both sizes are in bytes and 1048576 is 1024*1024, so 3145728 + 1048576 bytes gives 4.0 MB.
     */
    public static float getCacheSizeMb()
    {
        long cache = ImagePipelineHolder.getInstance().bitmapCache().getSizeInBytes();
        Log.d("fresco-monitor", "bitmapCache:" + cache);
        long encodingCache = ImagePipelineHolder.getInstance().encodedCache().getSizeInBytes();
        Log.d("fresco-monitor", "EncodingCache:" + encodingCache);
        return ((float) (cache + encodingCache)) / 1048576.0F;
    }
}
