/*
 * Builds web-preload statistics events. Each companion report function normalizes the page and
 * resource URLs, puts trace, URL and file-name fields into a new map, and passes that map with an
 * event code to a new PreloadStat, then calls reportEvents on it. buildEvents adds the shared
 * fields (event code, app details, platform and four flags read from the WebPreloadManager
 * singleton) into that same map and returns it, so the map is changed in place, not copied. equals
 * and hashCode compare the event, config and map.
 */
package sg.cymeza.voicechat

import android.text.TextUtils
import java.io.File
import java.net.URL

class PreloadStat(
    event: Int,
    config: AppCacheConfig?,
    extMap: HashMap<String, String>,
) : WebStatReport(0) {

    val _event: Int = event
    val _config: AppCacheConfig? = config

    val extMap = extMap

    override fun buildEvents(): HashMap<String, String> {
        extMap[KEY_TAG] = _event.toString()
        // Unlike name and version, a null config or null appId becomes the text "null" here, not
        // an empty string.
        extMap[KEY_APP_ID] = _config?.appId.toString()
        extMap[KEY_APP_NAME] = _config?.appName ?: ""
        extMap[KEY_APP_VERSION] = _config?.appVersion ?: ""

        // Platform is "android" only when a config is present; otherwise the key is still written,
        // but with an empty value.
        var platform = ""
        if(_config != null) {
            platform = "android"
        }
        extMap[KEY_PLATFORM] = platform
        val preloadManager = WebPreloadManager.instance()
        // 是否配置了 http 的代理 delegate
        extMap[KEY_NET_DELEGATE] = (preloadManager.resourceLoader != null).toString()
        // 是否配置代理的http实现
        extMap[KEY_PROXY_HTTP] = (preloadManager.cacheStore != null).toString()
        // 是否配置代理的dns实现
        extMap[KEY_PROXY_DNS] = (preloadManager.downloader != null).toString()
        // The net_delay key holds the preloadEnabled flag.
        extMap[KEY_NET_DELAY] = (preloadManager.preloadEnabled.toString())

        return extMap
    }

    companion object PreloadReporter {

        fun extractFileName(resPath: String?): String {
            if(resPath != null) {
                return resPath.split(File.separator)?.let {
                    return@let it.lastOrNull()
                }?:""
            }
            return ""
        }

        fun normalizeUrl(originUrl: String): String {
            if(TextUtils.isEmpty(originUrl)) return originUrl

            return try {
                if(originUrl.startsWith("http://") || originUrl.startsWith("https://")) {
                    val url = URL(originUrl)
                    url.protocol + "://" + url.host + url.path
                } else {
                    "http://$originUrl"
                }

            } catch (e: Exception) {
                originUrl
            }
        }

        fun reportPreloadBegin(config: AppCacheConfig?, url: String, resUrl: String, traceId: String,) {
            // The resource URL is normalized once and feeds both res_url and res_name, while the
            // page URL is stored both raw and normalized.
            val formatData = normalizeUrl(resUrl)
            val events = hashMapOf(KEY_TRACE_ID to traceId, KEY_URL to url, KEY_FORMATTED_URL to normalizeUrl(url), KEY_RES_URL to formatData, KEY_RES_NAME to extractFileName(formatData))
            PreloadStat(EVENT_PRELOAD_BEGIN, config, events).reportEvents()
        }

        fun reportPreloadEnd(config: AppCacheConfig?, url: String, resUrl: String, traceId: String,) {
            val formatData = normalizeUrl(resUrl)
            val events = hashMapOf(KEY_TRACE_ID to traceId, KEY_URL to url, KEY_FORMATTED_URL to normalizeUrl(url), KEY_RES_URL to formatData, KEY_RES_NAME to extractFileName(formatData))
            PreloadStat(EVENT_PRELOAD_END, config, events).reportEvents()
        }

        fun reportCacheHit(config: AppCacheConfig?, type: Int, url: String, resUrl: String, traceId: String, costTime: Long) {
            val formatData = normalizeUrl(resUrl)
            // Besides the preload fields, a cache hit records the cache type and the cost time as
            // decimal strings.
            val events = hashMapOf(KEY_TRACE_ID to traceId, KEY_URL to url, KEY_FORMATTED_URL to normalizeUrl(url), KEY_RES_URL to formatData, KEY_RES_NAME to extractFileName(formatData), KEY_CACHE_TYPE to type.toString(), KEY_COST_TIME to costTime.toString())
            PreloadStat(EVENT_CACHE_HIT, config, events).reportEvents()
        }

        const val KEY_TAG = "tag"
        const val KEY_PLATFORM = "platform"
        const val KEY_APP_ID = "appId"
        const val KEY_APP_NAME = "appName"
        const val KEY_APP_VERSION = "appVersion"
        const val KEY_NET_DELEGATE = "net_delegate"
        const val KEY_PROXY_HTTP = "cymeza_http"
        const val KEY_PROXY_DNS = "cymeza_dns"
        const val KEY_NET_DELAY = "net_delay"
        // preload
        const val KEY_TRACE_ID = "trace_id"
        const val KEY_URL = "url"
        const val KEY_FORMATTED_URL = "format_url"
        const val KEY_RES_URL = "res_url"
        const val KEY_RES_NAME = "res_name"
        const val KEY_CACHE_TYPE = "cache_type"
        const val KEY_COST_TIME = "cost_time"
        // event
        const val EVENT_PRELOAD_BEGIN = 101
        const val EVENT_PRELOAD_END = 102
        const val EVENT_CACHE_HIT = 100
    }

    override fun toString(): String {
        return "PreloadStat(_event=$_event, _config=$_config, extMap=$extMap)"
    }

    /**
     * Uses the same three fields as equals. Because buildEvents writes into extMap, an instance's
     * hash and equality can change after buildEvents runs.
     */
    override fun hashCode(): Int {
        var result = _event
        result = 31 * result + (_config?.hashCode() ?: 0)
        result = 31 * result + extMap.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PreloadStat) return false
        return _event == other._event && _config == other._config && extMap == other.extMap
    }
}
