/*
 * Sends a protocol request through LiteProto and routes the outcome to the builder's success and
 * error callbacks. Before building, the Builder makes sure there is a request instance and a
 * sequence number. doCall wraps a response handler in a CancelableCallback and sends the request.
 * It maps handler events, and a failed send, onto deliverResult. deliverResult validates non-null
 * responses. When callbacks are set to run on the UI thread and the caller is on another thread,
 * it posts the callbacks to the main thread.
 */
package sg.cymeza.voicechat

import android.os.Looper
import kotlin.reflect.KClass
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.evreria.proto.lite.ProtoException

class ProtoRequest<REQ : IProtocol, RES : IProtocol>(builder: ProtoRequest2.Builder<REQ, RES>) :
    ProtoRequest3<REQ, RES>(builder) {

    fun doCall() {
        val t = getRequest()
        val temp = object : ResponseHandler3<RES>(getResClazz()) {
            override fun onStart() = deliverResult(null, ProtoException.Timeout(t))
            override fun onResult(result: Boolean) {
                // Forwards the result flag to builder.onSendRemoved, if one is set.
                builder.onSendRemoved?.invoke(result)
            }
            override fun onSuccess(response: RES?) =
                deliverResult(response, if (response == null) ProtoException.NullRes(t) else null)
            override fun onError(statusCode: Int) = deliverResult(null, ProtoException.SendError(statusCode))
            override fun onProgress(progress: Int) = deliverResult(null, ProtoException.SendError(progress))
        }
        val target: Class<out IProtocol> = getResClazz().java
        // The cancel action is tied to this request and to the expected response class.
        val cancel = ProtoCancelAction(t, target)
        val succ = LiteProtoProvider.getLiteProto().send(
            t,
            CancelableCallback(temp, cancel),
            getOption(),
            builder.requestInit
        )
        // The sequence number is printed as unsigned, so large values do not show as negative.
        LogFacade.info("LiteProto", "doCall<seq:${UnsignedInt.toUnsignedString(t.seq()).toString()}>: ${t} sent:${succ}")
        // A rejected send goes through the same delivery path as SendError(-1002), so the error
        // callback still fires.
        if (!succ) {
            deliverResult(null, ProtoException.SendError(-1002))
        }
    }

    fun deliverResult(result: IProtocol?, error: ProtoException?) {
        // With neither callback set there is nothing to deliver, so validation is skipped as well.
        if (builder.successCallback == null && builder.errorCallback == null) return
        // For a non-null response, validateResponse supplies the result/error pair. Otherwise the
        // given error passes through with a null result.
        val (r, e: Throwable?) = if (result != null) {
            validateResponse(result as RES)
        } else {
            result to error
        }
        // callbackOnUIThread is fixed to true in this Builder. So off the main thread, both
        // callbacks are posted through MainThreadRunner, and on the main thread they run inline.
        if ((builder as ProtoRequest.Builder<REQ, RES>).callbackOnUIThread && Looper.getMainLooper() != Looper.myLooper()) {
            MainThreadRunner.runOnMainThread {
                // Success and error are checked separately, so each callback fires whenever its
                // own value is non-null.
                if (r != null) {
                    (builder as ProtoRequest2.Builder<REQ, RES>).successCallback?.invoke(r as RES)
                }
                if (e != null) {
                    (builder as ProtoRequest2.Builder<REQ, RES>).errorCallback?.invoke(e)
                }
            }
        } else {
            if (r != null) {
                (builder as ProtoRequest2.Builder<REQ, RES>).successCallback?.invoke(r as RES)
            }
            if (e != null) {
                (builder as ProtoRequest2.Builder<REQ, RES>).errorCallback?.invoke(e)
            }
        }
    }

    class Builder<REQ : IProtocol, RES : IProtocol>(reqClazz: KClass<REQ>, resClazz: KClass<RES>) :
        ProtoRequest2.Builder<REQ, RES>(reqClazz, resClazz) {
        val callbackOnUIThread = true

        override fun request(init: REQ.() -> Unit): Builder<REQ, RES> = apply { super.request(init) }

        fun build(): ProtoRequest<REQ, RES> {
            // If no request was supplied, one is created by reflection through the no-arg
            // constructor of reqClazz. A missing reqClazz throws IllegalStateException.
            if (req == null) {
                req = (reqClazz
                    ?: throw IllegalStateException("reqClazz is missing when invoke build()!")
                ).java.newInstance() as REQ
            }
            // A sequence of 0 counts as unassigned and is replaced by the next LiteProto sequence.
            // A sequence set by the caller is kept.
            if ((req as? IProtocol)!!.seq() == 0) {
                (req as? IProtocol)!!.setSeq(LiteProtoProvider.getLiteProtoLite().nextSeq())
            }
            // Debug logging happens only when isSpiLoaded is true; a null value counts as not
            // loaded.
            if (LiteProtoProvider.isSpiLoaded == true) {
                LogFacade.debug("LiteProto", "build ProtoReq with $this")
            }
            return ProtoRequest<REQ, RES>(this)
        }

        override fun toString(): String {
            return "ProtoReq.Builder(callbackOnUIThread=$callbackOnUIThread) ${super.toString()}"
        }
    }
}
