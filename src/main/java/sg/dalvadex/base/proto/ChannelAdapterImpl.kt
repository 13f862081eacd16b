/*
 * Adapts the ProtoSender interface onto the SessionManager2 singleton and its engine. Push
 * handlers are wrapped in PushCallBack objects that are kept on the handler's tag. Requests are
 * wrapped in a RequestCallback that forwards engine events to a ResponseHandler3. If the service
 * is not yet bound, push registration is retried through a service callback.
 */
package sg.dalvadex.base.proto

import sg.cymeza.voicechat.LogValueHelper
import sg.cymeza.voicechat.ProtoSender
import sg.cymeza.voicechat.RequestOptions
import sg.cymeza.voicechat.ResponseHandler
import sg.cymeza.voicechat.ResponseHandler3
import sg.cymeza.voicechat.ServiceGlobals
import sg.cymeza.voicechat.SessionManager2
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.PushCallBack
import sg.cymeza.voicechat.svcapi.RequestCallback

internal class ChannelAdapterImpl : ProtoSender {

    /**
     * Only handlers whose tag holds a PushCallBack, as set by registerPush, can be removed. Any
     * other tag returns false without touching the session manager.
     */
    override fun <E : IProtocol> unregisterPush(callback: ResponseHandler<E>): Boolean {
        val tag = callback.tag
        return if (tag is PushCallBack<*>) {
            SessionManager2.getInstance().removePushCallBack(tag)
        } else {
            false
        }
    }

    override fun <E : IProtocol> registerPush(callback: ResponseHandler<E>): Boolean {
        val realCallback = object : PushCallBack<IProtocol>() {
            override fun createNewInstance(): IProtocol {
                // Each incoming push is decoded into a fresh instance of the handler's response
                // class, which needs a no-argument constructor.
                return callback.resClass.java.newInstance()
            }

            override fun onPush(res: IProtocol) {
                // Unchecked cast: the payload is assumed to be of the handler's generic type.
                callback.handle(res as E)
            }
        }
        // The wrapper is stored on the callback's tag so unregisterPush can later find this same
        // PushCallBack instance.
        callback.tag = realCallback
        val result = SessionManager2.getInstance().addCallBack(realCallback)
        // When the first add fails and the service is unbound, registration is deferred until
        // binding. When it fails while bound, only the log line results.
        if (!result) {
            val isBound = ServiceGlobals.isBound()
            LogValueHelper.logValue("regPush is failed! isBound=", isBound, "LiteProto")
            if (!isBound) {
                val regPushCallback = { SessionManager2.getInstance().addCallBack(realCallback); Unit }
                if (ServiceGlobals.isBound()) {
                    regPushCallback.invoke()
                } else {
                    ServiceGlobals.addServiceCallback { regPushCallback.invoke() }
                }
            }
        }
        // Returns true whether the registration went through now, was deferred, or failed.
        return true
    }

    override fun <REQ : IProtocol, RES : IProtocol> send(
        request: REQ,
        callback: ResponseHandler3<RES>,
        options: RequestOptions?
    ): Boolean {
        val manager = SessionManager2.getInstance()
        // The engine's events map onto the handler this way: errors go to onProgress with their
        // code, removal to onResult, a decoded response to onSuccess, and a timeout to onStart.
        val requestCallback = object : RequestCallback<IProtocol>() {
            override fun createNewInstance(): IProtocol {
                return callback.resClass.java.newInstance()
            }

            override fun onError(code: Int) {
                callback.onProgress(code)
            }

            override fun onRemoveSend(success: Boolean) {
                callback.onResult(success)
                // The base onRemoveSend still runs after the handler has been notified.
                super.onRemoveSend(success)
            }

            override fun onResponse(protocol: IProtocol?) {
                callback.onSuccess(protocol as RES)
            }

            override fun onTimeout() {
                callback.onStart()
            }
        }
        // If the session manager has no engine yet, nothing is sent and false is returned.
        return manager.engine?.sendRequestWithOptions(
            request,
            requestCallback,
            options,
        ) ?: false
    }

    override fun <REQ : IProtocol, RES : IProtocol> send(
        request: REQ,
        callback: ResponseHandler3<RES>,
        options: RequestOptions?,
        response: ((REQ) -> Unit)?
    ): Boolean {
        return false
    }

    override fun reportTimeout(pid: Int, width: Int) {
        val manager = SessionManager2.getInstance()
        // The pid and width pass straight to the engine's setRange. With no engine the call does
        // nothing.
        manager.engine?.setRange(pid, width)
    }
}
