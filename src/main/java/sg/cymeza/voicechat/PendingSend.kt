/*
 * Holds a queued protocol request with its response handler, options and an optional onSent
 * callback; toString shows the sequence number.
 */
package sg.cymeza.voicechat

import sg.cymeza.voicechat.svcapi.IProtocol

class PendingSend<REQ : IProtocol, E : IProtocol>(
    @JvmField val request: REQ,
    @JvmField val responseHandler: ResponseHandler3<E>,
    @JvmField val options: RequestOptions?,
    @JvmField val onSent: Function1<REQ, Unit>?
) {
    override fun toString(): String = "PendingSend{seq=${request.seq()} req=$request}"
}
