/*
 * Receives JavaScript bridge messages, checks them, and routes them to subclass handlers. Messages
 * queued in eventChannel are taken by a coroutine on the main dispatcher, parsed on a background
 * dispatcher and then dispatched; put skips the queue and dispatches on the calling thread. Both
 * paths reject a request with an empty method name or callback id, or one failing
 * isUrlWhitelisted, before any handler runs. get is the synchronous path and returns either the
 * handler's string or an error string from JsBridgeResponder2.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class NimbusJsBridge2 : KeyValueStore {
    /**
     * Buffers up to 20 pending message and callback pairs; once the buffer is full, send suspends
     * until the consumer takes one.
     */
    val eventChannel = Channel<Pair<String, JsRequestEntry>>(20)

    init {
        // consume queued requests on the main dispatcher
        CoroutineScope(Dispatchers.Main + Job()).launch {
            for (data in eventChannel) {
                // A failure in one message is logged and the loop keeps reading, so one bad
                // message does not stop the consumer.
                try {
                    fetchAndDispatch(data.first, data.second)
                } catch (e: Exception) {
                    Logger2.error("Nimbus", e.message ?: "", null)
                }
            }
        }
    }

    // parse raw message in the background and dispatch it
    suspend fun fetchAndDispatch(data: String, callback: JsRequestEntry) {
        // Parsing runs off the main thread; after withContext returns, dispatch continues in the
        // caller's context, which is the main dispatcher when called from the consumer loop.
        val jsRequest = withContext(DispatcherHolder.backgroundDispatcher) { JsBridgeParser(data).parseRequest() }
        dispatchRequest(jsRequest, callback)
    }

    // dispatch js request to dispatchers
    fun dispatchRequest(jsRequest: JSRequest, callback: JsRequestEntry) {
        val responder = JsBridgeResponder(
            jsRequest,
            callback,
            this::onJSRequestInvokeHook,
            this::onJSRequestRejectHook,
            this::jsRequestGetHook
        )

        // 验证方法名、回调ID不为空
        if (jsRequest.methodName.isEmpty() || jsRequest.callbackId.isEmpty()) {
            MessageDispatcher.dispatchMessage(101, null, 6, responder)
            return
        }

        // 验证url
        if (!isUrlWhitelisted(jsRequest)) {
            responder.onFailure(BridgeResult(103, "url not in white list: " + getCurrentUrl(), 4))
            return
        }

        // Types 1, 2 and 3 each go to their own handler, and the responder passed along carries
        // the three hook references.
        when (jsRequest.type) {
            1 -> handleType1(jsRequest, responder)
            2 -> handleType2(jsRequest, responder)
            3 -> handleType3(jsRequest, responder)
        }
    }

    override fun put(message: String, callback: JsBridgeWebInterface) {
        // Settings config is applied before parsing, and this path parses with JSRequest.Parser2
        // rather than JsBridgeParser.
        WebAgent.settings.applyConfig()
        dispatchRequest(JSRequest.Parser2.parse(message), callback)
    }

    override fun get(message: String): String {
        val data = JSRequest.Parser2.parse(message)
        val responder = JsBridgeResponder2(
            data,
            this::onJSRequestInvokeHook,
            this::onJSRequestRejectHook,
            this::jsRequestGetHook
        )
        if (data.methodName.isEmpty() || data.callbackId.isEmpty()) {
            Logger2.error("Nimbus_JSBridge", "syncHandle, parse JSRequest failed: " + message, null)
            return responder.sendError(BridgeResult(101, null, 6))
        }
        // 验证url
        if (!isUrlWhitelisted(data)) {
            return responder.sendError(BridgeResult(103, "url not in white list: " + getCurrentUrl(), 4))
        } else {
            return handleSync(data, responder)
        }
    }

    abstract fun getCurrentUrl(): String

    abstract fun isUrlWhitelisted(jsRequest: JSRequest): Boolean

    abstract fun jsRequestGetHook(data: String): Long

    abstract fun onJSRequestInvokeHook(
        jsRequest: JSRequest, r: Int, error: Int, ms: Long
    )

    abstract fun onJSRequestRejectHook(jsRequest: JSRequest, result: BridgeResult)

    abstract fun handleSync(data: JSRequest, responder: JsBridgeResponder2): String
    abstract fun handleType1(jsRequest: JSRequest, responder: JsBridgeResponder)

    abstract fun handleType2(jsRequest: JSRequest, responder: JsBridgeResponder)

    abstract fun handleType3(jsRequest: JSRequest, responder: JsBridgeResponder)
}
