/*
 * Holds at most one registered UserInfoManager, keyed by that class's canonical name, and returns
 * it from getRemoteCache. Both methods synchronize on the service instance.
 */
package sg.cymeza.voicechat;

import android.util.Log;

public final class CacheFetchServiceImpl extends BaseService implements CacheFetchService {
    /**
     * Created on the first registration and null until then, so getRemoteCache returns null before
     * any registration.
     */
    public CompactMap<String, UserInfoSyncBase> cacheMap;

    @Override
    public final void onCreate() {
    }

    @Override
    public final void registerRemoteCache(UserInfoManager userInfoManager) {
        synchronized (this) {
            // A null manager is ignored. A second registration is logged and dropped, so the first
            // one stays.
            if (userInfoManager != null) {
                if (this.cacheMap == null) {
                    this.cacheMap = new CompactMap<>(4);
                }
                String canonicalName = UserInfoManager.class.getCanonicalName();
                if (this.cacheMap.containsKey(canonicalName)) {
                    Log.e("CacheFetchServiceImpl", "remote cache manager exist. key=" + canonicalName);
                    return;
                }
                this.cacheMap.put(canonicalName, userInfoManager);
                return;
            }
        }
    }

    @Override
    public final synchronized UserInfoSyncBase getRemoteCache() {
        UserInfoSyncBase userInfoSyncBase = null;
        if (this.cacheMap == null) {
            return null;
        }
        String canonicalName = UserInfoManager.class.getCanonicalName();
        CompactMap<String, UserInfoSyncBase> compactMap = this.cacheMap;
        // Falls back to null when no manager was stored under the key.
        return compactMap.getOrDefault(canonicalName, userInfoSyncBase);
    }
}
