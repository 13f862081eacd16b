/*
 * Thin front for a disk cache reached through ServiceLocator2 and ProviderHolder. The static
 * methods store a cache entry or look up a cached File on the caller's thread, while saveToCache
 * and loadFromCache wrap text or a callback and hand the disk work to a background task from
 * AppExecutors. Every method rejects a null or empty key with NullPointerException.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

import java.io.File;

import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;

public final class DiskCacheHelper {

    /**
     * Stores the entry under key through the provider's put; an IllegalStateException from the
     * provider is logged and swallowed, so the caller cannot tell that the write failed.
     */
    public static void getFile(String key, DiskCache.CacheEntry cacheEntry) {
        if (TextUtils.isEmpty(key)) throw new NullPointerException("key cannot be null");
        try {
            ServiceLocator2.get(ProviderHolder.class).getProvider().put(key, cacheEntry);
        } catch (IllegalStateException e) {
            LogFacade.error("DiskCacheHelper", "exception = " + e.toString());
        }
    }

    public static File getCachedFile(String key) {
        if (TextUtils.isEmpty(key)) throw new NullPointerException("key cannot be null");
        return ServiceLocator2.get(ProviderHolder.class).getProvider().get(key);
    }

    /**
     * The JVM creates INSTANCE the first time this holder class is initialized, giving one shared
     * helper without explicit locking.
     */
    public static final class DiskCacheHelperHolder {
        public static final DiskCacheHelper INSTANCE = new DiskCacheHelper();
    }

    public interface ResultCallback<T> {
        void onResult(String data);
    }

    public final void saveToCache(String key, String content) {
        DiskCache.TextEntry entry = new DiskCache.TextEntry(content);
        if (TextUtils.isEmpty(key)) {
            throw new NullPointerException("key cannot be null");
        }
        // The key check runs before scheduling, so a bad key throws on the caller's thread; errors
        // inside the write task go to ThrowOnError.
        AppExecutors.getInstance().executeWithErrorHandler(TaskType.BACKGROUND, new DiskCacheWriteTask(this, key, entry), new ThrowOnError());
    }

    public final void loadFromCache(String key, ResultCallback<String> callback) {
        ResultCallbackAdapter adapter = new ResultCallbackAdapter(callback);
        if (TextUtils.isEmpty(key)) {
            throw new NullPointerException("key cannot be null");
        }
        // The callback is wrapped in a ResultCallbackAdapter before FileReadTask runs in the
        // background, so the callback is called from that background task.
        AppExecutors.getInstance().execute(TaskType.BACKGROUND, new FileReadTask(this, key, adapter));
    }
}
