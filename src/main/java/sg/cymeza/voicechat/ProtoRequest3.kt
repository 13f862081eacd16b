/*
 * Sends a protocol request through ProtoRequester in three styles: throwing on failure, returning
 * null, or returning a Result4 outcome. Each style reports to the builder's success and error
 * callbacks. The Builder creates the request from its class when none was given, and assigns a
 * sequence number when the request's seq is 0, before building.
 */
package sg.cymeza.voicechat

import java.util.concurrent.CancellationException

import kotlin.reflect.KClass

import sg.cymeza.voicechat.svcapi.IProtocol
import sg.evreria.proto.lite.ProtoException

open class ProtoRequest3<REQ : IProtocol, RES : IProtocol>(builder: ProtoRequest2.Builder<REQ, RES>) :
    ProtoRequest2<REQ, RES>(builder) {

    @Suppress("UNCHECKED_CAST")
    @Throws(Throwable::class)
    suspend fun sendAndAwait(): RES {
        try {
            val result = ProtoRequester.request(this)
            // checkResponse may throw ResError; that goes through the catch below, so the error
            // callback fires for it as well.
            this.checkResponse(result)
            return result
        } catch (e: Throwable) {
            var throwable: Throwable = e

            // A coroutine CancellationException is rewrapped as ProtoException.Cancellation
            // carrying the request, and that wrapped error is what the callback receives and what
            // is rethrown.
            if (throwable is CancellationException) {
                throwable = ProtoException.Cancellation(getRequest())
            }

            builder.errorCallback?.invoke(throwable)
            throw throwable
        }
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun sendForResult(): RES? {
        val response = ProtoRequester.requestOrNull(this)
        if (response == null) {
            return null
        }
        val result = validateResponse(response).first
        val error = validateResponse(response).second
        // Each non-null part of the pair triggers its own callback independently of the other.
        if (result != null) {
            builder.successCallback?.invoke(result)
        }

        if (error != null) {
            builder.errorCallback?.invoke(error)
        }

        return result
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun sendForOutcome(): Result4<RES> {
        val outcome = ProtoRequester.requestResult(this)
        // When a resCodeMapper is set, the raw outcome passes through
        // AudioDebugUtils.mapResultCode with it before any callback runs.
        val responseOutcome = if (builder.resCodeMapper != null) {
            AudioDebugUtils.mapResultCode(outcome, builder.resCodeMapper!!)
        } else {
            outcome
        }

        // Outcomes other than Success or Error trigger no callback and are returned unchanged.
        when (responseOutcome) {
            is Result4.Success<*> -> {
                builder.successCallback?.invoke(responseOutcome.data as RES)
            }

            is Result4.Error -> {
                builder.errorCallback?.invoke(responseOutcome.throwable)
            }

            else -> {}
        }

        return responseOutcome
    }

    fun checkResponse(response: RES) {
        if (builder.resCodeMapper != null) {
            val resCode = builder.resCodeMapper!!.invoke(response)
            // Codes 0 and 200 both count as success. For example, a mapper returning 404 throws
            // ResError(404) and skips the success callback. Without a mapper, every response
            // counts as success.
            if (resCode != 0 && resCode != 200) {
                throw ProtoException.ResError(resCode)
            }
        }

        builder.successCallback?.invoke(response)
    }

    class Builder<REQ : IProtocol, RES : IProtocol> : ProtoRequest2.Builder<REQ, RES> {
        constructor(reqClazz: KClass<REQ>, resClazz: KClass<RES>) : super(reqClazz, resClazz)

        @Suppress("UNCHECKED_CAST")
        constructor(req: REQ, resClazz: KClass<RES>) {
            this.req = req
            this.reqClazz = req::class as KClass<REQ>
            this.resClazz = resClazz
        }

        override fun request(init: REQ.() -> Unit): Builder<REQ, RES> = apply { super.request(init) }

        fun build(): ProtoRequest3<REQ, RES> = build6()

        @Suppress("UNCHECKED_CAST")
        fun build6(): ProtoRequest3<REQ, RES> {
            // Without a supplied request, reqClazz must be set, and the request is then created
            // through its no-arg constructor by reflection.
            if (req == null) {
                checkNotNull(reqClazz) { "reqClazz is missing when invoke build()!" }
                this.req = reqClazz!!.java.newInstance() as REQ
            }

            // A seq of 0 is replaced by the next value from LiteProtoProvider, so a preset nonzero
            // seq is kept.
            if (req!!.seq() == 0) {
                req!!.setSeq(LiteProtoProvider.getLiteProtoLite().nextSeq())
            }

            if (LiteProtoProvider.isSpiLoaded == true) {
                LogFacade.debug("LiteProto", "build ProtoReq with $this")
            }

            return ProtoRequest3<REQ, RES>(this)
        }
    }
}
