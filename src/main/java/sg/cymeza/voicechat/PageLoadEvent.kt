/*
 * Describes one web page load as a tracking event and reports it. The init block derives
 * formatUrl, host and path from url. reportIfSampled decides whether to send, and fillParams
 * builds the parameters from the event's fields, the device logger, shared config and the preload
 * manager's state. The companion coldLoad flag is shared by every instance. PageEventReporter
 * creates events for HTML results and client lifecycle events and logs each one after reporting.
 */
package sg.cymeza.voicechat

import android.net.Uri
import android.os.Build
import android.text.TextUtils

class PageLoadEvent(
    pageId: String,
    val result: Int,
    val url: String = "",
    val originalUrl: String = "",
    val dnsIps: String = "",
    val dnsFirst: String = "",
    val time: Long,
    val errorCode: Int = 0,
    val loadTime: Long = 0,
    val loadUrlCost: Long = 0,
    val htmlCache: Boolean = false,
    val agentType: Int = 0,
    val agentVersion: String = "00000000",
    val extraParams: HashMap<String, String>? = HashMap()
) : BaseTrackingPage(pageId) {
    /**
     * Returned by getPageName, so it is the event name passed to onEvent.
     */
    val fingerprint = "05304013"
    val httpCode: Int = 0
    var formatUrl = ""
    var host = ""
    var path = ""

    fun reportIfSampled() {
        // Results listed in resultCodes are always sent; any other result, such as 99 from
        // reportHtmlResult, is sent only when the sampled setting is on.
        if (resultCodes.contains(result) || ConfigHolder3.INSTANCE.configCopy.settings.sampled) {
            ConfigHolder3.webUrlFilter.getProvider().onEvent(getPageName(), buildTrackParams())
        }
    }

    override fun getPageName(): String = fingerprint

    override fun fillParams(params: LinkedHashMap<String, String>) {
        params["url"] = url
        params["original_url"] = originalUrl
        params["format_url"] = formatUrl
        params["dns_ips"] = dnsIps
        params["dns_first"] = dnsFirst
        params["platform"] = "android"
        params["sdk_version"] = Build.VERSION.SDK_INT.toString()
        params["host"] = host
        params["path"] = path
        params["time"] = time.toString()
        params["http_code"] = httpCode.toString()
        params["error_code"] = errorCode.toString()
        params["result"] = result.toString()
        // Agent fields are left out for results 0 and 4.
        if (result != 0 && result != 4) {
            params["agent_type"] = agentType.toString()
            params["agent_version"] = agentVersion
        }
        if (result == 99) {
            params["html_cache"] = htmlCache.toString()
        }
        // Zero timings are left out rather than sent as "0".
        if (loadTime != 0L) {
            params["load_time"] = loadTime.toString()
        }
        if (loadUrlCost != 0L) {
            params["load_url_cost"] = loadUrlCost.toString()
        }
        // If the network type cannot be read, the network key is left out and building continues.
        try {
            params["network"] = NetworkUtils3.getNetworkTypeName().toString()
        } catch (t: Throwable) {

        }
        // With no primaryWriter none of these keys are added. Its params are copied first, so ua,
        // rtt, uid and hash_uid overwrite any same keys from it, and a missing value or supplier
        // is sent as the text "null".
        DeviceLogger.primaryWriter?.let {
            @Suppress("UNCHECKED_CAST")
            params.putAll(it.params as Map<String, String>)
            params["ua"] = it.deviceId ?: "null"
            params["rtt"] = it.countrySupplier?.invoke() ?: "null"
            params["uid"] = it.networkSupplier?.invoke() ?: "null"
            params["hash_uid"] = "null"
        }
        ConfigHolder3.INSTANCE.let { config ->
            params["async_load"] = config.configCopy.settings.asyncLoad.toString()
            val preloadManager = WebPreloadManager.Companion.getInstance()
            // With the manager not started, all three are sent as false.
            val started = preloadManager.started
            params["web_cache"] = (started && preloadManager.config?.enabled == true).toString()
            params["web_app"] = (started && preloadManager.initialized).toString()
            params["net_delay"] = (started && preloadManager.preloadEnabled).toString()
            params["web_pool"] = config.configCopy.settings.webPool.toString()
            params["res_cache"] = config.configCopy.settings.resCache.toString()
            // The keys from here down are read after refresh() has run on the config copy.
            config.configCopy.refresh()
            params["web_network_proxy"] = false.toString()
            params["proxy_path_white_list"] = config.configCopy.settings.proxyPathWhiteList.toString()
            params["html_inject"] = config.configCopy.settings.htmlInject.toString()
            params["cymeza_http"] = (config.configCopy.settings.httpClient != null).toString()
            params["async_trace"] = false.toString()
            params["fast_html_enable"] = config.configCopy.settings.fastHtmlEnable.toString()
            params["fast_html_req"] = config.configCopy.settings.fastHtmlReq.toString()
            params["fast_html_list"] = config.configCopy.settings.fastHtmlList.toString()
            // Effect keys are added only when result is non-zero.
            if (result != 0) {
                // Looks up the normalized original URL in activityFlags and sends false when it
                // has no entry.
                params["async_load_effect"] = (WebLoadTracker.activityFlags[normalizeUrl(originalUrl)] ?: false).toString()
                params["web_pool_effect"] = false.toString()
                // Sends -1 when the manager has not started or url is empty; otherwise sends the
                // type the cache manager resolves for url.
                params["web_cache_effect"] = WebPreloadManager.Companion.getInstance().let { manager ->
                    if (manager.started && !TextUtils.isEmpty(url)) manager.cacheManager.resolveType(url, null)
                    else -1
                }.toString()
            }
        }
        // Each event carries cold_load=true until one with result 1 clears the shared flag; that
        // event still sends it, later ones do not.
        if (coldLoad) {
            params["cold_load"] = true.toString()
            if (result == 1) {
                coldLoad = false
            }
        }
        // Extra entries go in last, so they overwrite any key built above; entries with an empty
        // key or value are skipped.
        if (extraParams != null) {
            for (entry in extraParams) {
                val key = entry.key
                val value = entry.value
                if (!key.isNullOrEmpty() && !value.isNullOrEmpty()) {
                    params[key] = value
                }
            }
        }
    }

    companion object {
        @JvmField
        var coldLoad = true
        @JvmField
        val resultCodes = ListUtils4.listOf(
            4, 101, 102, 104, 105, 106, 2, 6
        )
    }

    /**
     * Runs after the property initializers above it, so it overwrites the empty formatUrl, host
     * and path. If parsing throws, they stay empty, and a URI without host or path gives "".
     */
    init {
        try {
            formatUrl = normalizeUrl(url)
            Uri.parse(url).let {
                host = it.host ?: ""
                path = it.path ?: ""
            }
        } catch (e: Throwable) {

        }
    }

    object PageEventReporter {
        @JvmStatic
        fun reportHtmlResult(
            pageId: String,
            html: String,
            ips: String,
            firstIp: String,
            time: Long,
            loadTime: Long,
            loadUrlCost: Long,
            htmlCache: Boolean,
            agentType: Int,
            agentVersion: String
        ) {
            // The html argument is used as both url and originalUrl, and result 99 is sent only
            // when sampling is on.
            PageLoadEvent(
                pageId = pageId,
                result = 99,
                url = html,
                originalUrl = html,
                dnsIps = ips,
                dnsFirst = firstIp,
                time = time,
                errorCode = 0,
                loadTime = loadTime,
                loadUrlCost = loadUrlCost,
                htmlCache = htmlCache,
                agentType = agentType,
                agentVersion = agentVersion
            ).reportIfSampled()
            // A failure while logging is swallowed, so it cannot reach the caller after the event
            // was reported.
            try {
                Logger2.logger.log("Nimbus", "life-agent: result=99, url=$html, dnsIPS=$ips, firstIP=$firstIp, originUrl=$html, time=$time, loadTime=$loadTime, " + " loadUrlCost=$loadUrlCost")
            } catch (t: Throwable) {

            }
        }

        @JvmStatic
        fun reportClientEvent(
            pageId: String,
            url: String,
            originUrl: String,
            event: Int,
            cost: Long,
            time: Long,
            errCode: Long,
            agentType: Int,
            agentVersion: String,
            params: LinkedHashMap<String, String>?
        ) {
            // Result 2 is in resultCodes, so these events are sent regardless of sampling, and
            // params become extraParams, able to overwrite built keys.
            PageLoadEvent(
                pageId = pageId,
                result = 2,
                url = url,
                originalUrl = originUrl,
                time = time,
                errorCode = event,
                loadTime = cost,
                loadUrlCost = errCode,
                agentType = agentType,
                agentVersion = agentVersion,
                extraParams = params
            ).reportIfSampled()
            try {
                Logger2.logger.log("Nimbus", "ClientLifeEvent: event=2, url=$url, time=$time, cost=$errCode, errCode=$event")
            } catch (th: Throwable) {

            }
        }
    }
}
