/*
 * Encodes a query message carrying a host uid, a role, a user country string and a language
 * string, plus a sequence number. Callers set the public fields and call setSeq before marshall.
 * marshall writes seqId, hostUid, role, userCty and lang in that order. unmarshall reads them back
 * in the same order, and size counts the same fields.
 */
package sg.dalvadex.live.protocol.room.activities

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_QryActivityCenterReq : IProtocol {

    var hostUid: Int = 0
    /**
     * Changed only through setSeq and read through seq(). It is written first on the wire even
     * though it is declared second.
     */
    private var seqId: Int = 0
    var role: Int = 0
    var userCty: String = ""
    var lang: String = ""

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(hostUid)
        out.putInt(role)
        ProtoCodec.b(out, userCty)
        ProtoCodec.b(out, lang)
        return out
    }

    override fun seq(): Int {
        return seqId
    }

    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    override fun size(): Int {
        // The three Ints (seqId, hostUid, role) take 4 + 4 + 4 = 12 bytes. The two strings add
        // whatever ProtoCodec reports for them.
        return 4 + 4 + 4 + ProtoCodec.z(userCty) + ProtoCodec.z(lang)
    }

    override fun toString(): String {
        return " PCS_QryActivityCenterReq{" +
                "seqId=" + seqId +
                ",hostUid=" + hostUid +
                ",role=" + role +
                ",userCty=" + userCty +
                ",lang=" + lang +
                "}"
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.getInt()
            hostUid = inByteBuffer.getInt()
            role = inByteBuffer.getInt()
            userCty = ProtoCodec.l(inByteBuffer)
            lang = ProtoCodec.l(inByteBuffer)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    companion object {
        /**
         * The same fixed value is returned by uri() for every instance.
         */
        private const val URI: Int = 5123823
    }

    override fun uri(): Int {
        return URI
    }
}
