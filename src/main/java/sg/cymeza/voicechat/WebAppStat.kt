/*
 * Builds web-app cache statistics events. The reporter object creates a WebAppStat with tag 311
 * for patch package fields or 307 for basic package fields and calls reportEvents on it.
 * buildEvents then adds the app config and the current WebPreloadManager state to the same map.
 * Null strings are replaced by empty strings, so every value in the map is a non-null string.
 */
package sg.cymeza.voicechat

import sg.cymeza.voicechat.webcache.core.webapp.models.AppResInfo

class WebAppStat(
    val _event: Int,
    val _config: AppCacheConfig,
    val extMap: HashMap<String, String>
) : WebStatReport(0) {

    object WebAppStatReporter {
        fun reportPatch(
            _config: AppCacheConfig,
            _webapp: AppResInfo.WebAppInfo
        ) {
            WebAppStat(
                311, _config, hashMapOf<String, String>(
                    "id" to _webapp.get_id(),
                    "patch_version" to "${_webapp.patch_version}",
                    "patch_url" to (_webapp.patch_url ?: ""),
                    "patch_md5" to (_webapp.patch_md5 ?: ""),
                    "full_md5" to (_webapp.full_md5 ?: ""),
                    "status" to "${_webapp.status}"
                )
            ).reportEvents()
        }

        fun reportBasic(
            _config: AppCacheConfig,
            _webapp: AppResInfo.WebAppInfo
        ) {
            WebAppStat(
                307, _config, hashMapOf<String, String>(
                    "id" to _webapp.get_id(),
                    "basic_version" to "${_webapp.basic_version}",
                    "basic_url" to (_webapp.basic_url ?: ""),
                    "basic_md5" to (_webapp.basic_md5 ?: ""),
                    "full_md5" to (_webapp.full_md5 ?: ""),
                    "status" to "${_webapp.status}"
                )
            ).reportEvents()
        }
    }

    override fun buildEvents(): HashMap<String, String> {
        // Writes into extMap itself, so the caller's map is changed, a second call overwrites the
        // same keys, and the returned map is that same instance.
        extMap["tag"] = "$_event"
        extMap["appId"] = "${_config.appId}"
        extMap["appName"] = _config.appName ?: ""
        extMap["appVersion"] = _config.appVersion ?: ""
        extMap["appVersionCode"] = _config.appVersionCode ?: ""
        extMap["platform"] = "android"
        // These four entries record, as "true" or "false" at build time, whether each
        // WebPreloadManager component is set and whether preloading is enabled.
        extMap["net_delegate"] =
            "${WebPreloadManager.instance.resourceLoader != null}"

        extMap["cymeza_http"] =
            "${WebPreloadManager.instance.cacheStore != null}"
        extMap["cymeza_dns"] =
            "${WebPreloadManager.instance.downloader != null}"
        extMap["net_delay"] =
            "${WebPreloadManager.instance.preloadEnabled}"
        return extMap
    }

    /**
     * Compares all three constructor values, in step with hashCode. Because buildEvents changes
     * extMap, equality and the hash of an instance can differ before and after it runs.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WebAppStat) return false
        if (_event != other._event) return false
        if (_config != other._config) return false
        if (extMap != other.extMap) return false
        return true
    }

    override fun hashCode(): Int {
        var result = _event
        result = 31 * result + _config.hashCode()
        result = 31 * result + extMap.hashCode()
        return result
    }

    override fun toString(): String {
        return "WebAppStat(_event=$_event, _config=$_config, extMap=$extMap)"
    }
}
