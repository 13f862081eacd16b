/*
 * Turns intercepted WebView resource traffic into WebResourceResponse objects. It serves cached
 * web-app bytes when the preload cache has them and otherwise screens network responses.
 * interceptRequest can answer from the cache with a synthetic 200 HttpResponse, return null for
 * HTML pages or whitelisted urls, or throw WebResourceException. processResponse takes an
 * HttpResponse and rejects error, redirect and bodiless results with coded exceptions. It injects
 * a statistics script into eligible HTML and wraps the body for the WebView. Each normal return
 * and each exception processResponse raises itself first releases the request name held in
 * ConfigHolder3.
 */
package sg.cymeza.voicechat

import okhttp3.Headers

import okhttp3.MediaType
import android.os.SystemClock
import android.text.TextUtils
import android.webkit.WebResourceResponse
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.nio.charset.Charset
import kotlin.math.max
import sg.cymeza.voicechat.mobile.android.nimbus.utils.WebResourceException

/**
 * The LiveRoomController passed in gates HTML injection through isEnabled and isWebEnabled. It is
 * reset and told the request name at the start of interceptRequest, and is flushed after an
 * injection has been reported.
 */
class WebViewResourceProcessor(val config: LiveRoomController) :
    WebResourceInterceptor<WebResourceResponse> {

    companion object {
        /**
         * Drops whatever ConfigHolder3 holds under the request's name; processResponse calls this
         * before each exception it throws, so the entry does not outlive a rejected response.
         */
        fun releaseResource(response: HttpResponse) {
            val logId = response.request.name
            ConfigHolder3.instance.release(logId)
        }
    }

    override fun processResponse(response: HttpResponse): WebResourceResponse {
        var mutableResponse: HttpResponse = response
        // The status is copied onto the request's download report, if one is attached, before any
        // rejection, so failed responses are recorded too.
        val report = HttpDownloadUtils.getExtension(response.request)
        if (report != null) {
            report.statusCode = response.statusCode
        }
        // Error statuses map to exception codes: 500 and above gives 5, and 400 to 499 gives 4.
        // For example, a 404 passes the outer test, fails the inner one and throws code 4.
        if (mutableResponse.statusCode >= 400) {
            if (mutableResponse.statusCode >= 500) {
                releaseResource(mutableResponse)
                throw WebResourceException(5, mutableResponse)
            } else {
                releaseResource(mutableResponse)
                throw WebResourceException(4, mutableResponse)
            }
        }

        // Redirect statuses are rejected with code 2 only when the request does not follow
        // redirects; a 302 on a request that follows redirects continues to the body checks.
        when (response.statusCode) {
            302,
            301,
            303,
            307,
            308,
            300 -> if (!mutableResponse.request.followRedirects) {
                releaseResource(mutableResponse)
                throw WebResourceException(2, mutableResponse)
            }
        }

        // A 304 is not caught by the checks above, so it lands here and throws code 6, as does any
        // response without a body.
        if (mutableResponse.body == null || mutableResponse.statusCode == 304) {
            releaseResource(mutableResponse)
            throw WebResourceException(6, mutableResponse)
        }
        // Only HTML page requests get the statistics script, and only while the controller is
        // enabled. The mime type must also be exactly text/html, and urls ending in js.html are
        // left untouched.
        if (isHtmlPageRequest(mutableResponse.request) && config.isEnabled()) {
            Logger2.logger.debug("Nimbus", "inject statisticReportInject.html, res: ${mutableResponse.request.url}")
            if (mutableResponse.body != null) {
                when (getMimeType(mutableResponse)) {
                    "text/html" -> {
                        if (!mutableResponse.request.url.endsWith("js.html")) {
                            // The whole body is read into memory because the script is injected
                            // into decoded text. The buffer starts at the larger of Kotlin's
                            // DEFAULT_BUFFER_SIZE (8192) and the bytes available, so 100 available
                            // bytes still allocate 8192, while 20000 allocate 20000.
                            var content = mutableResponse.body!!.source().inputStream().use { input ->
                                ByteArrayOutputStream(max(DEFAULT_BUFFER_SIZE, input.available())).apply {
                                    FileUtils.copyStream(input, this)
                                }.toByteArray()
                            }
                            // The timed window covers decoding, injection and re-encoding, and its
                            // length is stored as the request body's lastEventTime.
                            val start = SystemClock.elapsedRealtime()
                            try {
                                // Decoding and re-encoding use the same header charset. If that
                                // charset cannot be resolved or the injection throws, the catch
                                // logs it and content keeps the original bytes, so the page is
                                // still served unmodified.
                                val charset = Charset.forName(mutableResponse.headers.getCharsetFromHeaders())
                                val injectHtml = AppSupportUtils.injectStatisticScript(mutableResponse,
                                    String(content, charset)
                                )
                                content = injectHtml.toByteArray(charset)
                            } catch (t: Throwable) {
                                Logger2.logger.warn(
                                    "Nimbus_WebViewResourceProcessor",
                                    "injectOverwallJS failed: ${t.message}",
                                    null
                                )
                            }
                            val end = SystemClock.elapsedRealtime()
                            mutableResponse.request.body?.apply {
                                lastEventTime = end - start
                            }
                            val tag = mutableResponse.request.tag
                            val url = mutableResponse.request.url
                            val now = System.currentTimeMillis()
                            // loadUrlCost is wall-clock time since the request body's startTime,
                            // while loadTime is the injection duration measured above; both fall
                            // back to 0 when the request has no body.
                            val loadUrlCost = mutableResponse.request.body?.run {
                                System.currentTimeMillis() - startTime
                            } ?: 0L
                            val loadTime = mutableResponse.request.body?.lastEventTime ?: 0L
                            val versionCode = mutableResponse.request.body?.appVersionCode ?: 0
                            val agentVersion = mutableResponse.request.body?.agentVersion ?: "00000000"
                            // Reports a page load with result 100 and the same url as both url and
                            // origin url; startTime here is the current wall-clock time, not the
                            // request's start.
                            PageLoadEvent(
                                tag,
                                100,
                                url,
                                url,
                                typeOf = null,
                                method = null,
                                startTime = now,
                                roomId = 0,
                                loadTime = loadTime,
                                loadUrlCost = loadUrlCost,
                                fake = false,
                                appVersionCode = versionCode,
                                agentVersion = agentVersion
                            ).reportIfSampled()
                            // runCatching keeps a failure while building or writing the log line
                            // from aborting the response.
                            runCatching {
                                Logger2.logger.debug(
                                    "Nimbus",
                                    "life-inject: result=100, url=$url, originUrl=$url, " +
                                            " time=$now, loadTime=$loadTime, " +
                                            " loadUrlCost=$loadUrlCost"
                                )
                            }
                            // The controller is flushed only after the load report. The original
                            // body stream was consumed above, which is why the response has to be
                            // rebuilt over the injected bytes.
                            config.flush()
                            // Rebuild the response around the injected page content
                            mutableResponse = HttpResponse(
                                mutableResponse.statusCode,
                                mutableResponse.message,
                                mutableResponse.headers.newBuilder().build(),
                                BufferedResponseBody(
                                    mutableResponse.body!!.contentType(),
                                    Okio.buffer(Okio.source(ByteArrayInputStream(content)))
                                ),
                                mutableResponse.request
                            )
                        }
                    }
                }
            }
        }

        // The final mime type and charset come from the possibly rebuilt response, so an injected
        // page keeps the original content type.
        val contentType = getMimeType(mutableResponse)
        val contentEncoding = mutableResponse.headers.getCharsetFromHeaders()
        val response2 = WebResourceResponse(
            contentType,
            contentEncoding,
            mutableResponse.body!!.source().inputStream()
        )
        // Headers are converted to a map so the WebView receives the same headers the response
        // carried.
        response2.responseHeaders = mutableResponse.headers.toMap()
        // Releases by the original request's name; the rebuilt response reuses that request, so
        // this matches the name used on the error paths.
        ConfigHolder3.instance.release(response.request.name)
        return response2
    }

    /**
     * Ends in one of three ways: a cached response, null, or a WebResourceException with code 1.
     * The controller is prepared for the request before anything else.
     */
    override fun interceptRequest(req: HttpRequest): HttpResponse? {
        config.reset()
        config.onRequest(req.name)

        // Try url cache processor
        var url: String? = null
        var response: WebResourceResponse? = null
        run {
            url = req.name
            val fullUrl = req.url
            val cacher = WebPreloadManager.accessor.get()
            // The cache is skipped when the request name or url is empty, or when the preload
            // manager has not started.
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(fullUrl) || !cacher.started) {
                return@run
            }
            // Start installing a stashed web app whose base url matches this request
            if (cacher.initialized) {
                // Stashed web apps are keyed by base url. Because remove takes the task out, each
                // stash is installed at most once, on the first request whose name and url share
                // that base.
                val reqBaseUrl = ZlibCompressUtil.getBaseUrl(fullUrl)
                if (ZlibCompressUtil.getBaseUrl(url) == reqBaseUrl) {
                    val task = AppStashHolder.holder.value.stashTasks.remove(reqBaseUrl)
                    if (task != null) {
                        WebAppInstaller(
                            task.cacheId,
                            task.webCacheConfig,
                            task.webAppInfo,
                            task.appStatus
                        ).start()
                    }
                }
            }


            try {
                val ts = SystemClock.elapsedRealtime()
                // resolveType and lookup take both the request name and the full url. A -1 type
                // and a null lookup both fall through to the network and differ only in which
                // preload statistic is reported.
                val cacheType = cacher.cacheManager.resolveType(url, fullUrl)
                if (cacheType == -1) {
                    // No cache type matches this url
                    if (cacher.webViewEnabled) {
                        cacher.pageCallback?.onUpdate(url!!, fullUrl!!)
                    }
                    PreloadStat.reporter.reportPreloadEnd(cacher.config, url!!, fullUrl!!, req.tag)
                    return@run
                }
                val filePath = cacher.cacheManager.lookup(cacheType, url, fullUrl)
                if (filePath == null) {
                    if (cacher.webViewEnabled) {
                        cacher.pageCallback?.onUpdate(url!!, fullUrl!!)
                    }
                    PreloadStat.reporter.reportPreloadBegin(cacher.config, url!!, fullUrl!!, req.tag)
                    WebCacheLog.logInfo("WebCacher: $fullUrl >> will use network resource...")
                    return@run
                }

                // The cached bytes, mime type, encoding and headers become the
                // WebResourceResponse. When web view reporting is on, web_cache=true is written
                // into the cached bean's own header map.
                WebCacheLog.logInfo("WebCacher: $fullUrl >> use local cache")
                val webCacheBean = filePath
                val mimeType = webCacheBean.resMime
                val encoding = webCacheBean.resEncoding
                val content = webCacheBean.resByte
                val input = ByteArrayInputStream(content)
                response = WebResourceResponse(mimeType, encoding, input)

                if (cacher.webViewEnabled) {
                    webCacheBean.resHeader["web_cache"] = "true"
                }
                response.setResponseHeaders(webCacheBean.resHeader)
                // Callback, match
                if (cacher.webViewEnabled) {
                    cacher.pageCallback?.onEvent(url!!, fullUrl!!)
                }
                val te = SystemClock.elapsedRealtime()
                // Reports a hit with the cache type and the milliseconds spent resolving and
                // loading it.
                PreloadStat.reporter.reportCacheHit(
                    cacher.config,
                    cacheType,
                    url!!,
                    fullUrl!!,
                    req.tag,
                    te - ts
                )
            } catch (e: Exception) {
                // A failed cache lookup falls back to the network
                response = null
                if (cacher.webViewEnabled) {
                    cacher.pageCallback?.onUpdate(url!!, fullUrl!!)
                }
                WebCacheLog.logError("WebCacher" + e.toString())
            }
        }
        // A cache hit is converted back into an HttpResponse with status 200, an empty message and
        // a media type parsed from the cached mime type.
        if (response != null) {
            val headers = response.responseHeaders
            return HttpResponse(
                200,
                "",
                Headers.of(headers),
                BufferedResponseBody(
                    MediaType.parse(response.mimeType),
                    Okio.buffer(Okio.source(response.data))
                ),
                req
            )
        }


        // For HTML page requests with web loading enabled, the normalized url is marked false in
        // WebLoadTracker.activityFlags before the request goes on.
        if (isHtmlPageRequest(req)) {
            if (config.isWebEnabled()) {
                Logger2.logger.info("Nimbus", "asynclaod: url: ${req.url.normalizeUrl()}", null)
                WebLoadTracker.activityFlags[req.url.normalizeUrl()] = false
                Logger2.logger.info("Nimbus_WebViewResourceProcessor", "get async load failed: ${req.url}", null)
            }
        }
        // HTML pages under an enabled controller, and urls containing any whitelist entry, return
        // null; anything else throws code 1. For example, with a whitelist entry of "/static/",
        // any url containing that substring returns null.
        if (isHtmlPageRequest(req) && config.isEnabled()) {
            return null
        }
        // From here on, config is the ConfigHolder3 configuration, shadowing the
        // LiveRoomController property of the same name.
        val config = ConfigHolder3.instance.config
        if (config.whitelistEnabled) {
            val iterator: Iterator<*> = config.baseList.iterator()
            while (iterator.hasNext()) {
                val key = iterator.next() as String
                if (StringUtils.contains(req.url, key)) {
                    return null
                }
            }
        }
        throw WebResourceException(1)
    }
}
