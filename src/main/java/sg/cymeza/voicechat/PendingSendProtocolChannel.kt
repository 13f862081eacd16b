/*
 * Wraps a ProtoSender so that sends made before the lite protocol is ready are queued and sent
 * once its status reaches READY. Push registration and timeouts pass through to impl, except that
 * a timeout matching a queued request only drops it. The pendingSends lock guards both
 * collections, and a queued request leaves the list at most once, so it is sent at most once.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import sg.cymeza.voicechat.svcapi.IProtocol

class PendingSendProtocolChannel(private val impl: ProtoSender) : ProtoSender {
    override fun <E : IProtocol> registerPush(callback: ResponseHandler<E>): Boolean {
        return impl.registerPush(callback)
    }

    override fun <E : IProtocol> unregisterPush(callback: ResponseHandler<E>): Boolean {
        return impl.unregisterPush(callback)
    }

    override fun <REQ : IProtocol, RES : IProtocol> send(request: REQ, callback: ResponseHandler3<RES>, options: RequestOptions?): Boolean {
        return send(request, callback, options, null)
    }

    override fun <REQ : IProtocol, RES : IProtocol> send(
        request: REQ,
        callback: ResponseHandler3<RES>,
        options: RequestOptions?,
        onSend: ((REQ) -> Unit)?
    ): Boolean {
        // When the protocol is ready, onSend runs before the send; for a queued request it runs
        // after.
        if (LiteProtoProvider.getLiteProtoLite().isReady) {
            onSend?.invoke(request)
            return impl.send(request, callback, options)
        }
        val pendingSend = PendingSend(request, callback, options, onSend)
        LogFacade.info("PendingChannel", "schedulePendingSend $pendingSend")
        val liteProto = LiteProtoProvider.getLiteProtoLite()
        synchronized(pendingSends) {
            pendingSends.add(
                pendingSend
            )
        }
        val job = liteProto.coroutineScope.launch {
            liteProto.status.collect {
                if (it == LiteProtoStatus.READY) {
                    // Whichever of this collector and reportTimeout removes the request first
                    // wins; if the timeout got it, nothing is sent.
                    val stillQueued = synchronized(pendingSends) {
                        pendingJobs.remove(pendingSend)
                        pendingSends.remove(pendingSend)
                    }
                    if (stillQueued) {
                        impl.send(pendingSend.request, pendingSend.responseHandler, pendingSend.options)
                        onSend?.invoke(request)
                    }
                    LogFacade.info("LiteProto", "send after listenerSuccess $pendingSend")
                    // Cancels this collecting job so it stops after the first READY.
                    cancel()
                }
            }
        }
        synchronized(pendingSends) {
            // The collector may already have run and removed the request before the job is stored,
            // so the job is kept only while the request is still queued.
            if (pendingSends.contains(pendingSend)) pendingJobs[pendingSend] = job else job.cancel()
        }
        // True is returned for a queued send even though nothing has gone out yet.
        return true
    }

    override fun reportTimeout(serviceType: Int, seqId: Int) {
        // A seqId of 0 never matches a queued request and goes straight to impl.
        if (seqId != 0 && pendingSends.size > 0) {
            synchronized(pendingSends) {
                val i = pendingSends.iterator()
                while (i.hasNext()) {
                    val send = i.next()
                    if (send != null && send.request.seq() == seqId) {
                        i.remove()
                        pendingJobs.remove(send)?.cancel()
                        LogFacade.info("LiteProto", "cancel $send for removeSend")
                        // A matched queued send is only dropped locally and is not forwarded to
                        // impl.reportTimeout.
                        return
                    }
                }
            }
        }
        impl.reportTimeout(serviceType, seqId)
    }

    private val pendingSends = mutableListOf<PendingSend<*, *>?>()

    private val pendingJobs = mutableMapOf<PendingSend<*, *>, Job>()
}
