/*
 * Connects a WebView's lifecycle callbacks to page-load tracking and to resource interception.
 * When a WebPageTracker is attached, page starts and SSL errors become PageLoadEvent reports timed
 * against the tracker's startTime, and load errors go to reportPageEvent. With no tracker, these
 * steps are skipped. shouldInterceptRequest lets the loader config pick the urls it serves itself,
 * builds an HttpRequest tagged with the page, and answers from the processor's lookup or the
 * server-side mapper, recording failures on the tracker's ResourceItem. The page and error
 * callbacks end by handing the event to ListenerRegistry9.
 */
package sg.cymeza.voicechat

import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import sg.cymeza.voicechat.mobile.android.nimbus.utils.WebResourceException
import sg.cymeza.voicechat.mobile.android.nimbus.webcache.ResourceItem

class NimbusWebViewClient : WebViewClient() {
    /**
     * Used as the request tag and in WebResourceReport for intercepted requests. It is separate
     * from the tracker's own pageId, which goes into PageLoadEvent.
     */
    var pageId: String = "0"
    /**
     * While this is null, no timing, reporting or resource bookkeeping happens, but interception
     * and listener forwarding still run.
     */
    var pageTracker: WebPageTracker? = null

    /**
     * Records the start time twice: under the raw url in eventTimes, and under the normalized url
     * in pageStartTimes when normalizeUrl accepts it. onReceivedSslError later removes the
     * pageStartTimes entry to compute the load time.
     */
    override fun onPageStarted(webView: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(webView, url, favicon)
        val currentTracker = pageTracker
        if (currentTracker != null) {
            val pageUrl = url ?: ""
            val currentTime = System.currentTimeMillis()
            currentTracker.eventTimes[pageUrl] = currentTime

            val normalizedUrl = WebPageTracker.normalizeUrl(pageUrl)
            if (normalizedUrl != null) {
                currentTracker.pageStartTimes[normalizedUrl] = currentTime

                // 5 is sent from page start and 6 from SSL errors. Here errorCode and loadTime are
                // 0, and loadUrlCost counts from the tracker's startTime; for example, a start at
                // 1000 and a page start at 2300 give 1300.
                val eventType = 5
                PageLoadEvent(
                    pageId = currentTracker.pageId,
                    result = eventType,
                    url = normalizedUrl,
                    originalUrl = pageUrl,
                    dnsIps = "",
                    dnsFirst = "",
                    time = currentTime,
                    errorCode = 0,
                    loadTime = 0,
                    loadUrlCost = currentTime - currentTracker.startTime,
                    htmlCache = false,
                    agentType = currentTracker.appVersionCode,
                    agentVersion = currentTracker.agentVersion,
                    extraParams = currentTracker.paramsProvider?.copyScenes()
                ).reportIfSampled()

                // runCatching keeps a logging failure from breaking the callback.
                runCatching {
                    Logger2.info("Nimbus", "ClientLifeEvent: event=$eventType, url=$normalizedUrl, time=$currentTime, cost=${currentTime - currentTracker.startTime}")
                }
                currentTracker.resultCodes.remove(5)
                // loaderConfig.release() is also called at the top of every shouldInterceptRequest
                // and after an SSL error report.
                ConfigHolder3.config.loaderConfig.release()
            }
        }
        // Listeners are notified even without a tracker or a normalizable url.
        ListenerRegistry9.forEachListener { it.onPageStarted(webView, url, favicon) }
    }

    override fun shouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
        val currentTracker = pageTracker
        if (currentTracker != null) {
            val safeUrl = url ?: ""
            Logger2.info("Nimbus", "WebViewClient shouldOverrideUrlLoading _url: $safeUrl")
            // A new navigation clears every pending start time, so an SSL error arriving before
            // the next onPageStarted finds no start time.
            currentTracker.pageStartTimes.clear()
        }
        return if (url != null) {
            // Listeners hear only about non-null urls. The decision itself is always left to the
            // base WebViewClient.
            ListenerRegistry9.forEachListener(WebViewDismissAction(webView, url))
           super.shouldOverrideUrlLoading(webView, url as String?)
        } else {
            super.shouldOverrideUrlLoading(webView, url as String?)
        }
    }

    /**
     * Returning null hands the request back to the WebView to load normally. A non-null response
     * is served from the loader instead.
     */
    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        val url = request.url.toString()
        val httpMethod = request.method
        val headers = request.requestHeaders
        val nimbusConfig = ConfigHolder3.config

        val loaderConfig = nimbusConfig.loaderConfig
        loaderConfig.release()
        val currentTracker = pageTracker
        // Release and prefetch run for every request, before the intercept check. Without a
        // tracker, an empty htmlVersion is passed.
        loaderConfig.prefetchIfValid(currentTracker?.htmlVersion ?: "")

        // Only urls that the loader config accepts are intercepted; every other url returns null.
        return if (loaderConfig.shouldIntercept(url)) {
            val reportData = WebResourceReport(pageId, url, httpMethod, currentTracker?.htmlVersion ?: "")
            // The rewritten url, not the original one, keys resourceItems and the HttpRequest, so
            // recordResourceError must receive the rewritten url to find the item.
            val rewrittenUrl = loaderConfig.rewriteUrl(url)

            if (currentTracker != null) {
                val itemsList = currentTracker.resourceItems
                val resourceItem = ResourceItem(currentTracker.htmlVersion, rewrittenUrl)
                // A repeated url replaces the earlier ResourceItem.
                itemsList[rewrittenUrl] = resourceItem
            }

            var requestObj: HttpRequest? = null
            var interceptResponse: WebResourceResponse? = null
            // Set by the referer check below. Even when it is set, the finally block still reports
            // before null is returned.
            var skipLoading = false

            try {
                val builder = HttpRequest.Builder(rewrittenUrl).apply {
                    tag = pageId
                    name = currentTracker?.htmlVersion
                    method = httpMethod
                    followRedirects = false

                    var finalHeaders = headers?.toMutableMap()
                    val userAgent = currentTracker?.referrer

                    if (finalHeaders != null) {
                        // The tracker's referrer value is added as User-Agent only when it is
                        // non-blank and neither spelling of the header is present. A request with
                        // no headers sends an empty map.
                        if (userAgent != null && !StringUtils2.isBlank(userAgent)) {
                            if (!finalHeaders.containsKey("User-Agent") && !finalHeaders.containsKey("user-agent")) {
                                finalHeaders["User-Agent"] = userAgent
                            }
                        }
                    }
                    setHeaders(finalHeaders ?: emptyMap<String, String>())

                    // Tags keyed by class let later stages look up the report and the tracker from
                    // the request itself.
                    tags[WebResourceReport::class.java] = reportData
                    if (currentTracker != null) {
                        tags[WebPageTracker::class.java] = currentTracker
                    }
                }
                requestObj = builder.build()

                // An HTML page whose referer is its own url is left to the WebView
                if (loaderConfig.config.checkReferer && isHtmlPageRequest(requestObj) && headers != null) {
                    // Only the "Referer" and "referer" spellings are checked.
                    val referer = headers["Referer"] ?: headers["referer"] ?: ""
                    if (referer == url) {
                        skipLoading = true
                    }
                }

                if (!skipLoading) {
                    val nimbusLoader = nimbusConfig.loader
                    val finalHelper = nimbusLoader.processor
                    // The processor's lookup is tried first. Only on a null result is the request
                    // mapped through the server provider, whose result is cast to RequestMapper; a
                    // failed cast throws into the catch below.
                    val cacheValue = finalHelper.lookup(requestObj) ?: (nimbusLoader.serverProvider.invoke() as RequestMapper).map(requestObj)
                    interceptResponse = finalHelper.toResponse(cacheValue)
                }
            } catch (th: Throwable) {
                // Any failure, whether in building, lookup, mapping or conversion, is recorded on
                // the ResourceItem and makes the WebView load the url itself.
                recordResourceError(rewrittenUrl, th)
                if (th is WebResourceException) {
                    // Code 1 is not logged as an error, and recordResourceError also drops that
                    // url's ResourceItem.
                    if (th.code != 1) {
                        Logger2.error("Nimbus_BaseWebViewClient", "catch WebResourceException :${th.message}", th)
                    }
                } else {
                    Logger2.error("Nimbus_BaseWebViewClient", "catch error:${th.message}", th)
                }

                if (requestObj != null) {
                    val report = HttpDownloadUtils.getExtension(requestObj)
                    report?.errorMsg = th.message
                }
                // The finally block still runs before this return, so the report includes the
                // error message set just above.
                return null
            } finally {
                // Runs once for each built request on every path: served, skipped or failed.
                if (requestObj != null) {
                    val report = HttpDownloadUtils.getExtension(requestObj)
                    report?.let { HttpDownloadUtils.reportIfEnabled(it) }
                }
            }

            if (skipLoading) {
                null
            } else {
                interceptResponse
            }
        } else {
            null
        }
    }


    /**
     * This url-only overload does no interception; only the WebResourceRequest overload goes
     * through the loader.
     */
    override fun shouldInterceptRequest(view: WebView, url: String): WebResourceResponse? =
        super.shouldInterceptRequest(view, url)

    override fun onPageFinished(webView: WebView?, url: String?) {
        super.onPageFinished(webView, url)
        val currentTracker = pageTracker
        if (currentTracker != null && url == null) {
        }
        // Listeners receive page finish even when no tracker is attached.
        ListenerRegistry9.forEachListener(WebViewCloser(webView, url))
    }

    /**
     * Sends the WebView's current url as the page and failingUrl separately, so a failed
     * sub-resource can be told apart from the page. Missing values become empty strings.
     */
    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        val currentTracker = pageTracker
        if (currentTracker != null) {
            currentTracker.reportPageEvent(
                errorCode,
                view?.url ?: "",
                mapOf(
                    "err_page_url" to (view?.url ?: ""),
                    "err_failing_url" to (failingUrl ?: ""),
                    "err_failing_code" to errorCode.toString(),
                    "err_failing_desc" to (description ?: "")
                )
            )
        }
        ListenerRegistry9.forEachListener(WebViewDismissLambda(view, errorCode, description, failingUrl))
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        val currentTracker = pageTracker
        if (currentTracker != null) {
            val viewUrl = view?.url ?: ""
            // A null error gives code 0 in both the event and err_failing_code. Boolean fields are
            // sent as strings, and missing ones as empty strings.
            val errorCode = error?.errorCode ?: 0
            currentTracker.reportPageEvent(
                errorCode,
                viewUrl,
                mapOf(
                    "err_page_url" to (view?.url ?: ""),
                    "err_failing_url" to (request?.url?.toString() ?: ""),
                    "err_failing_code" to (error?.errorCode ?: 0).toString(),
                    "err_failing_desc" to (error?.description?.toString() ?: ""),
                    "err_main_frame" to (request?.isForMainFrame?.toString() ?: ""),
                    "err_http_method" to (request?.method ?: ""),
                    "err_has_gesture" to (request?.hasGesture()?.toString() ?: "")
                )
            )
        }
        ListenerRegistry9.forEachListener(WebErrorCallback(view, request, error))
    }

    /**
     * HTTP errors go only to listeners; the tracker gets no report.
     */
    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        super.onReceivedHttpError(view, request, errorResponse)
        ListenerRegistry9.forEachListener(WebResourceCallbackAction(view, request, errorResponse))
    }

    /**
     * Mirrors onPageStarted with type 6 and uses the SSL primaryError, or -1 when error is null,
     * as errorCode. It keys on the view's current url. For example, a page started at 2300 that
     * fails at 2750 reports loadTime 450.
     */
    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        super.onReceivedSslError(view, handler, error)
        val currentTracker = pageTracker
        if (currentTracker != null) {
            val viewUrl = view?.url ?: ""
            val primaryError = error?.primaryError ?: -1
            val normalizedUrl = WebPageTracker.normalizeUrl(viewUrl)
            if (normalizedUrl != null) {
                // The start time is consumed, so a second SSL error for the same page sees no
                // start time and reports a load time of 0.
                val currentTime = System.currentTimeMillis()
                val startTime = currentTracker.pageStartTimes.remove(normalizedUrl) ?: currentTime
                val eventType = 6
                PageLoadEvent(
                    pageId = currentTracker.pageId,
                    result = eventType,
                    url = normalizedUrl,
                    originalUrl = viewUrl,
                    dnsIps = "",
                    dnsFirst = "",
                    time = currentTime,
                    errorCode = primaryError,
                    loadTime = currentTime - startTime,
                    loadUrlCost = currentTime - currentTracker.startTime,
                    htmlCache = false,
                    agentType = currentTracker.appVersionCode,
                    agentVersion = currentTracker.agentVersion,
                    extraParams = currentTracker.paramsProvider?.copyScenes()
                ).reportIfSampled()

                runCatching {
                    Logger2.info("Nimbus", "ClientLifeEvent: event=$eventType, url=$normalizedUrl, time=$currentTime, cost=${currentTime - currentTracker.startTime}, errCode=$primaryError")
                }
                // Unlike onPageStarted, this path leaves resultCodes untouched.
                ConfigHolder3.config.loaderConfig.release()
            }
        }
        // Listeners get the handler only after the base implementation has handled it.
        ListenerRegistry9.forEachListener { it.onReceivedSslError(view, handler, error) }
    }

    /**
     * Finds the url in the tracker's resourceItems, so it acts only on urls keyed by
     * shouldInterceptRequest. With no tracker or no matching item, it does nothing.
     */
    fun recordResourceError(url: String, throwable: Throwable) {
        val currentTracker = pageTracker
        if (currentTracker != null) {
            val resourceItem = currentTracker.resourceItems[url]
            if (resourceItem != null) {
                resourceItem.processErrorMessage = throwable.message ?: ""
                // A null cause is stored as the text "null".
                resourceItem.processErrorCause = throwable.cause.toString()
                if (throwable is WebResourceException) {
                    resourceItem.processErrorCode = throwable.code
                    // Code 1 removes the item entirely, so such failures leave no ResourceItem
                    // behind.
                    if (throwable.code == 1) {
                        currentTracker.resourceItems.remove(url)
                    }
                }
            }
        }
    }
}
