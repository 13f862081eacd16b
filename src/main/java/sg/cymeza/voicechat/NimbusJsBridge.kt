/*
 * Routes JavaScript bridge requests from a page to native handlers held in three maps, and reports
 * timing and rejections. handleType1 looks up methods, handleSync looks up syncMethods, and
 * handleType2 and handleType3 look up observables. An unknown name fails with code 102. The init
 * block registers the built-in handlers before any request arrives. While bridge debugging is on,
 * recordRequest stores a start time per callback id, and jsRequestGetHook consumes it once.
 * isUrlWhitelisted checks the page's three URLs against the WebUrlFilter.
 */
package sg.cymeza.voicechat

import java.util.concurrent.ConcurrentHashMap

class NimbusJsBridge(
    private val page: ItemSource,
    nimbusConfig: WebUrlFilter,
) : NimbusJsBridge2(), IAuthTokenListenerExt {
    private val nimbusConfig: WebUrlFilter = nimbusConfig

    // Callback id -> time at which the request was recorded
    private val startTimes: ConcurrentHashMap<String, Long> = ConcurrentHashMap()
    /**
     * Read by handleType1 and filled by addNativeMethod.
     */
    val methods: ConcurrentHashMap<String, JsonCommandHandler> = ConcurrentHashMap()
    /**
     * Read by handleSync. Only the init block fills it here.
     */
    val syncMethods: ConcurrentHashMap<String, JsonParser> = ConcurrentHashMap()
    /**
     * Read by handleType2 and handleType3 and filled by addNativeObservable.
     */
    val observables: ConcurrentHashMap<String, JsonEventDispatcher> = ConcurrentHashMap()
    /**
     * When true, addNativeObservable also posts a PendingFlushTask for each observable it adds.
     */
    var initialized = false

    init {
        @Suppress("UNCHECKED_CAST")
        addNativeMethod(CanIUseMethod(MergedKeysSupplier(this) as () -> Collection<String>))
        // The sync canIUse goes straight into syncMethods, with the same duplicate check and
        // logging that addNativeMethod uses for async handlers.
        val syncCanIUse = MethodsHandler(AllKeysSupplier(this))
        Logger2.logger.warn("Nimbus_JSBridge", "addNativeSyncMethod: synccaniuse", null)
        if (syncMethods.containsKey("synccaniuse")) {
            Logger2.logger.error("Nimbus_JSBridge", "sync method(synccaniuse) already register!!!")
        }
        syncMethods["synccaniuse"] = syncCanIUse
        addNativeMethod(SdkVersionHandler())
        addNativeMethod(DeviceInfoHandler())
        addNativeMethod(ClipboardJsModule())
        ConfigHolder3.settings.config.refresh()
        addNativeObservable(NetworkStatusHandler())
    }

    /**
     * Reports an invoke event with the page id, the page URL (empty when null), the stage, the
     * source and the time.
     */
    override fun onJSRequestInvokeHook(
        jsRequest: JSRequest,
        stage: Int,
        from: Int,
        time: Long
    ) = FileStreams.reportTrack(
        BridgeInvokeReport(
            page.id,
            stage,
            from,
            page.url ?: "",
            jsRequest,
            time
        )
    )

    /**
     * Returns the time recorded by recordRequest and removes it, so a second call for the same id
     * gives 0. Ids never recorded, such as those seen while debugging is off, also give 0.
     */
    override fun jsRequestGetHook(requestId: String): Long {
        val contains: Boolean = startTimes.containsKey(requestId)
        var l: Long = 0
        if (contains) {
            l = startTimes[requestId] ?: l
            startTimes.remove(requestId)
        }
        return l
    }

    /**
     * Every rejection is reported with the real URL and the entrance URL. Only codes 101 to 103
     * also raise an event.
     */
    override fun onJSRequestRejectHook(
        jsRequest: JSRequest,
        bridgeResponse: BridgeResult
    ) {
        val realLoadUrl = page.url ?: ""
        // The page's first item serves as the entrance URL, and a null first item becomes an empty
        // string.
        val entranceUrl = ListUtils.first(page.items) as String? ?: ""
        FileStreams.reportTrack(WebErrorReport(page.id, bridgeResponse.code, realLoadUrl, entranceUrl, jsRequest))
        val code = bridgeResponse.code
        // The event's url falls back from the page URL to the title, then to an empty string.
        if (code == 103 || code == 102 || code == 101) {
            // The filter's event provider gets the refusal, keyed by the page.
            nimbusConfig.getProvider().onEvent(
                "jsbridge_reject",
                hashMapOf<String, Any>("url" to (page.url ?: page.title ?: ""), "method" to jsRequest.methodName, "code" to code)
            )
        }
    }

    /**
     * Does nothing unless bridge debugging is on. Otherwise it stores the start time under the
     * callback id and reports stage 102 with the given source: 0 for method calls here and 1 for
     * observables.
     */
    fun recordRequest(request: JSRequest, param: Int) {
        if (ConfigHolder3.settings.config.bridge.debugEnabled) {
            val currentTimeMillis = System.currentTimeMillis()
            startTimes[request.callbackId] = currentTimeMillis
            onJSRequestInvokeHook(request, 102, param, currentTimeMillis)
        }
    }

    /**
     * A duplicate commandName only logs an error. The new handler still replaces the old one.
     */
    fun addNativeMethod(method: JsonCommandHandler) {
        Logger2.logger.warn("Nimbus_JSBridge", "addNativeMethod: " + method.commandName, null)
        if (methods.containsKey(method.commandName)) {
            Logger2.logger.error("Nimbus_JSBridge", "method(" + method.commandName + ") already register!!!")
        }
        methods[method.commandName] = method
    }

    /**
     * Duplicates follow the same rule as in addNativeMethod, and the new observable replaces the
     * old one.
     */
    fun addNativeObservable(observable: JsonEventDispatcher) {
        Logger2.logger.warn("Nimbus_JSBridge", "addNativeObservable: " + observable.name, null)
        if (observables.containsKey(observable.name)) {
            Logger2.logger.error("Nimbus_JSBridge", "method(" + observable.name + ") already register!!!")
        }
        if (initialized) {
            ThreadUtils2.post(PendingFlushTask(observable))
        }
        observables[observable.name] = observable
    }

    /**
     * Runs the sync handler on the calling thread and returns the built response string. An
     * unknown name returns the 102 error string from sendError instead.
     */
    override fun handleSync(request: JSRequest, responder: JsBridgeResponder2): String {
        val method = syncMethods[request.methodName]
        if (method == null) {
            Logger2.logger.info("Nimbus_JSBridge", "method not register: " + request.methodName, null)
            return responder.sendError(
                BridgeResult(
                    102,
                    "no method: " + request.methodName,
                    4
                )
            )
        }
        recordRequest(request, 0)
        val json = method.parse(request.params).json
        // This one timestamp is both the response time and the stage 103 time reported when
        // debugging.
        val currentTimeMillis = System.currentTimeMillis()
        val sendSyncSuccess = responder.buildResponse(true, json, null, currentTimeMillis)
        if (ConfigHolder3.settings.config.bridge.debugEnabled) {
            val responseReporter = responder.timingReporter
            // The source reported is 0 for request type 1 and 1 for any other type.
            responseReporter?.invoke(
                responder.request,
                103,
                if (responder.request.type == 1) 0 else 1,
                currentTimeMillis
            )
        }
        return sendSyncSuccess
    }

    /**
     * Runs the async handler on the calling thread and passes the responder on to it.
     */
    override fun handleType1(request: JSRequest, responder: JsBridgeResponder) {
        val method = methods[request.methodName]
        if (method == null) {
            Logger2.logger.info("Nimbus_JSBridge", "method not register: " + request.methodName, null)
            responder.onFailure(
                BridgeResult(
                    102,
                    "no method: " + request.methodName,
                    4
                )
            )
            return
        }
        recordRequest(request, 0)
        method.handle(request.params, responder)
    }

    /**
     * Hands the params, callback id and responder to a posted MapEntryPutTask instead of running
     * the observable on this thread.
     */
    override fun handleType2(request: JSRequest, responder: JsBridgeResponder) {
        val onEventArriveListener = observables[request.methodName]
        if (onEventArriveListener == null) {
            Logger2.logger.info("Nimbus_JSBridge", "method not register: " + request.methodName, null)
            responder.onFailure(
                BridgeResult(
                    102,
                    "no method: " + request.methodName,
                    4
                )
            )
            return
        }
        recordRequest(request, 1)
        ThreadUtils2.post(
            MapEntryPutTask(
                onEventArriveListener,
                request.params,
                request.callbackId,
                responder
            )
        )
    }

    /**
     * Posts a RemoveCallbackTask with only the callback id. Unlike handleType2, no responder is
     * passed on, so a found observable gets no reply here.
     */
    override fun handleType3(request: JSRequest, responder: JsBridgeResponder) {
        val onEventArriveListener = observables[request.methodName]
        if (onEventArriveListener == null) {
            Logger2.logger.info("Nimbus_JSBridge", "method not register: " + request.methodName, null)
            responder.onFailure(
                BridgeResult(
                    102,
                    "no method: " + request.methodName,
                    4
                )
            )
            return
        }
        recordRequest(request, 1)
        ThreadUtils2.post(RemoveCallbackTask(onEventArriveListener, request.callbackId))
    }

    override fun getCurrentUrl() = page.url ?: ""
    override fun isUrlWhitelisted(request: JSRequest): Boolean {
        val realLoadUrl = page.url ?: ""
        val originUrl = page.title ?: ""
        val entranceUrl = ListUtils.first(page.items) as String? ?: ""
        // All three URLs are checked even after one matches, so each match gets its own log line.
        val isBlacklisted: Boolean = nimbusConfig.matchesHostSet(originUrl)
        val isBlacklisted2: Boolean = nimbusConfig.matchesHostSet(realLoadUrl)
        val isBlacklisted3: Boolean = nimbusConfig.matchesHostSet(entranceUrl)
        if (isBlacklisted) {
            Logger2.logger.info(
                "Nimbus", "origin_url is in black list, origin_url: $originUrl", null
            )
        }
        if (isBlacklisted2) {
            Logger2.logger.info(
                "Nimbus", "real_load_url is in black list, real_load_url: $realLoadUrl", null
            )
        }
        if (isBlacklisted3) {
            Logger2.logger.info(
                "Nimbus", "entrance_url is in black list, entrance_url: $entranceUrl", null
            )
        }
        // A host-set match on any of the three URLs denies the request before any pattern check.
        if (isBlacklisted2 || isBlacklisted || isBlacklisted3) {
            return false
        }
        // Empty URLs fall back to the entrance URL's result
        val matchesPattern: Boolean = nimbusConfig.shouldIntercept(entranceUrl)
        // Example: with an empty real URL and a matching entrance URL, isPatternMatched is true,
        // so the check passes even with skipUrlCheck set.
        val isPatternMatched: Boolean =
            if (realLoadUrl.isEmpty()) matchesPattern else nimbusConfig.shouldIntercept(realLoadUrl)
        val isPatternMatched2: Boolean =
            if (originUrl.isEmpty()) matchesPattern else nimbusConfig.shouldIntercept(originUrl)
        // With skipUrlCheck set, only the real URL's result counts. Without it, any one of the
        // three passing is enough.
        return if (ConfigHolder3.settings.config.bridge.skipUrlCheck) {
            isPatternMatched
        } else matchesPattern || isPatternMatched2 || isPatternMatched
    }
}
