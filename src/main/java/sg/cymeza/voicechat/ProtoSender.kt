package sg.cymeza.voicechat

import sg.cymeza.voicechat.svcapi.IProtocol

/** Sends lite-proto requests over the service channel and registers push handlers on it. */
interface ProtoSender {
    fun <E : IProtocol> registerPush(callback: ResponseHandler<E>): Boolean

    fun <E : IProtocol> unregisterPush(callback: ResponseHandler<E>): Boolean

    fun <REQ : IProtocol, RES : IProtocol> send(request: REQ, callback: ResponseHandler3<RES>, options: RequestOptions?): Boolean

    /** onSend runs on the request right before it goes out. */
    fun <REQ : IProtocol, RES : IProtocol> send(
        request: REQ,
        callback: ResponseHandler3<RES>,
        options: RequestOptions?,
        onSend: ((REQ) -> Unit)?
    ): Boolean

    /** Drops the pending send with this seq after its caller gave up waiting. */
    fun reportTimeout(uri: Int, seq: Int)
}
