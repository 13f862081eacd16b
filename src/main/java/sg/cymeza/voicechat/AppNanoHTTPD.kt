package sg.cymeza.voicechat

import android.content.Context
import fi.iki.elonen.NanoHTTPD
import fi.iki.elonen.NanoWSD
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The file-sync server that HTTPDManager runs. A plain request goes through the interceptors in
 * order (the first response given wins), then to the route registered for its exact path; a route
 * answers a NanoHTTPD response, or a value that is sent as JSON, and an unknown path gets 404. A
 * WebSocket request opens the clipboard channel: a browser that connects gets every text shared so
 * far ([that]), each text it sends goes to [listener], and [sendToAll] pushes phone text to every
 * open socket.
 */
class AppNanoHTTPD(val context: Context, port: Int) : NanoWSD(port) {

    interface RouteCallback {
        fun onRouteMatched(s: String)
    }

    var listener: RouteCallback? = null

    /** The texts shared so far, oldest first. */
    val that: MutableList<String> = CopyOnWriteArrayList()

    val interceptors: MutableList<NanoHttpRequestHandler> = CopyOnWriteArrayList()

    val routers: MutableMap<String, Any> = ConcurrentHashMap()

    private val sockets = CopyOnWriteArrayList<ClipboardSocket>()

    fun addRouter(path: String, router: Any) {
        routers[path] = router
    }

    fun sendToAll(text: String) {
        for (socket in sockets) {
            try {
                socket.send(text)
            } catch (e: IOException) {
                LogFacade.warn(TAG, "send to socket failed", e)
                sockets.remove(socket)
            }
        }
    }

    override fun openWebSocket(handshake: NanoHTTPD.IHTTPSession): WebSocket = ClipboardSocket(handshake)

    @Suppress("UNCHECKED_CAST")
    override fun serveHttp(session: NanoHTTPD.IHTTPSession): NanoHTTPD.Response {
        for (interceptor in interceptors) {
            val response = interceptor.convert(session)
            if (response != null) {
                return response
            }
        }
        val result = when (val router = routers[session.uri]) {
            is ResponseFactory -> router.handle(session)
            is Converter<*, *> -> (router as Converter<NanoHTTPD.IHTTPSession, Any?>).convert(session)
            else -> null
        }
        return when (result) {
            is NanoHTTPD.Response -> result
            null -> ResponseFactory.notFoundResponse()
            else -> ResponseFactory.jsonResponse(result)
        }
    }

    inner class ClipboardSocket(handshake: NanoHTTPD.IHTTPSession) : WebSocket(handshake) {
        override fun onOpen() {
            sockets.add(this)
            for (text in that) {
                try {
                    send(text)
                } catch (e: IOException) {
                    LogFacade.warn(TAG, "send history failed", e)
                    return
                }
            }
        }

        override fun onClose(code: NanoWSD.WebSocketFrame.CloseCode?, reason: String?, initiatedByRemote: Boolean) {
            sockets.remove(this)
        }

        override fun onMessage(message: NanoWSD.WebSocketFrame) {
            val text = message.textPayload ?: return
            that.add(text)
            listener?.onRouteMatched(text)
        }

        override fun onPong(pong: NanoWSD.WebSocketFrame?) {
        }

        override fun onException(exception: IOException) {
            LogFacade.warn(TAG, "socket error", exception)
            sockets.remove(this)
        }
    }

    companion object {
        private const val TAG = "AppNanoHTTPD"
    }
}
