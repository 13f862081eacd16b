/*
 * Loads the stored user ID into the static userId field at most once per process; userId stays
 * null until loadUserId has run.
 */
package sg.cymeza.voicechat;

import android.preference.PreferenceManager;

import java.util.concurrent.locks.ReentrantReadWriteLock;

// Thread-safe lazy cache for the analytics user ID stored in default SharedPreferences.
public final class AnalyticsUserIdCache {
    public static final AnalyticsUserIdCache INSTANCE = new AnalyticsUserIdCache();
    public static final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public static String userId;
    public static final String TAG;
    public static volatile boolean loaded;

    public static void loadUserId() {
        // Double-checked: the volatile flag lets later calls skip the lock, and the second check
        // under the write lock stops two first callers from both reading preferences.
        if (!loaded) {
            lock.writeLock().lock();
            try {
                if (!loaded) {
                    // A missing preference leaves userId null but still marks it loaded, so it is
                    // not read again.
                    userId = PreferenceManager.getDefaultSharedPreferences(AppContextHolder3.getContext()).getString("com.facebook.appevents.AnalyticsUserIDStore.userID", null);
                    loaded = true;
                }
            } finally {
                lock.writeLock().unlock();
            }
        }
    }

    static {
        String simpleName = AnalyticsUserIdCache.class.getSimpleName();
        TAG = simpleName;
    }
}
