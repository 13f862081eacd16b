/*
 * Bundles what one web-app cache job needs: an int cache id, the cache configuration, the
 * WebAppInfo from the server reply, and the app's AppStatus.
 */
package sg.cymeza.voicechat.webcache.core.webapp.models;

import sg.cymeza.voicechat.AppCacheConfig;

public class AppStashTask {
    public int cacheId;
    public AppCacheConfig webCacheConfig;
    public AppResInfo.WebAppInfo webAppInfo;
    public AppStatus appStatus;

    /**
     * All four values are stored as passed, with no null checks.
     */
    public AppStashTask(
            int cacheId,
            AppCacheConfig webCacheConfig,
            AppResInfo.WebAppInfo webAppInfo,
            AppStatus appStatus
    ) {
        this.cacheId = cacheId;
        this.webCacheConfig = webCacheConfig;
        this.webAppInfo = webAppInfo;
        this.appStatus = appStatus;
    }

    @Override
    public String toString() {
        return "AppStashTask{" + "cacheId=" + cacheId + ", webCacheConfig=" + webCacheConfig + ", webAppInfo=" + webAppInfo + ", appStatus=" + appStatus + '}';
    }
}
