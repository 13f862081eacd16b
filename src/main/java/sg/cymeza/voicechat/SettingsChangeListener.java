/*
 * On any preference change, clears the cached values of a SharedPrefsCache and runs its flush task
 * while holding the cache lock. It then holds the cache's own monitor while it tells each pending
 * listener that the cache was invalidated.
 */
package sg.cymeza.voicechat;

import android.content.SharedPreferences;

import java.util.ArrayList;

public final class SettingsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Must be set before the first change arrives, because the callback dereferences it directly.
     */
    public SharedPrefsCache settings;

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        SharedPrefsCache sharedPrefsCache = this.settings;
        synchronized (sharedPrefsCache.lock) {
            sharedPrefsCache.cachedValues = null;
            sharedPrefsCache.flushTask.run();
        }
        synchronized (sharedPrefsCache) {
            for (CacheListener listener : (ArrayList<CacheListener>) sharedPrefsCache.pendingListeners) {
                listener.onCacheInvalidated();
            }
        }
    }
}
