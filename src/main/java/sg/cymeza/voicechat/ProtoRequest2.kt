package sg.cymeza.voicechat

import kotlin.reflect.KClass
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.evreria.proto.lite.ProtoException

typealias RequestBuilder<REQ, RES> = ProtoRequest2<REQ, RES>

/** Base of a lite-proto request: the request object, its response type, send options and callbacks. */
open class ProtoRequest2<REQ : IProtocol, RES : IProtocol>(val builder: Builder<REQ, RES>) {

    fun getRequest(): REQ = checkNotNull(builder.req) { "req is missing" }

    fun getResClazz(): KClass<RES> = checkNotNull(builder.resClazz) { "resClazz is missing" }

    fun getOption(): RequestOptions? = builder.option

    /**
     * Pairs the response with its error: with a resCodeMapper, codes other than 0 and 200 give
     * (null, ResError(code)); otherwise (response, null).
     */
    fun validateResponse(response: RES): Pair<RES?, Throwable?> {
        val mapper = builder.resCodeMapper ?: return response to null
        val resCode = mapper(response)
        return if (resCode == 0 || resCode == 200) {
            response to null
        } else {
            null to ProtoException.ResError(resCode)
        }
    }

    override fun toString(): String = "ProtoRequest(req=${builder.req}, resClazz=${builder.resClazz})"

    open class Builder<REQ : IProtocol, RES : IProtocol>() {
        var req: REQ? = null
        var reqClazz: KClass<REQ>? = null
        var resClazz: KClass<RES>? = null
        var option: RequestOptions? = null

        /** Runs on the request right before it is sent. */
        var requestInit: ((REQ) -> Unit)? = null
        var successCallback: ((RES) -> Unit)? = null
        var errorCallback: ((Throwable) -> Unit)? = null
        var resCodeMapper: ((RES) -> Int)? = null
        var onSendRemoved: ((Boolean) -> Unit)? = null

        val sendFlag: ((REQ) -> Unit)?
            get() = requestInit

        constructor(reqClazz: KClass<REQ>, resClazz: KClass<RES>) : this() {
            this.reqClazz = reqClazz
            this.resClazz = resClazz
        }

        open fun request(init: REQ.() -> Unit): Builder<REQ, RES> {
            requestInit = init
            return this
        }

        override fun toString(): String =
            "Builder(req=$req, reqClazz=$reqClazz, resClazz=$resClazz, option=$option)"
    }

    companion object {
        const val TAG = "LiteProto"
    }
}
