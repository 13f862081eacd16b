/*
 * Encodes a request that carries a sequence number, a host uid and the strings userCty and lang.
 * Callers fill in the fields through the setters and setSeq before calling marshall. On the wire
 * the order is seqId, hostUid, userCty, lang, and unmarshall and size follow that same order. uri
 * returns a fixed identifier for this message type.
 */
package sg.dalvadex.live.component.livegame.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_QryInterActGameReq : IProtocol {
    private var seqId = 0
    private var userCty = ""
    private var lang = ""

    private var hostUid: Int = 0

    fun setUserCty(userCty: String) {
        this.userCty = userCty
    }

    fun setLang(lang: String) {
        this.lang = lang
    }

    fun setHostUid(hostUid: Int) {
        this.hostUid = hostUid
    }

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(hostUid)
        ProtoCodec.writeString(out, userCty)
        ProtoCodec.writeString(out, lang)
        return out
    }

    override fun size(): Int {
        // Two ints at 4 bytes each, plus the ProtoCodec sizes of the two strings. For example, if
        // the strings measure 6 and 4, size returns 18.
        return 4 + 4 + ProtoCodec.stringSize(userCty) + ProtoCodec.stringSize(lang)
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.int
            hostUid = inByteBuffer.int
            userCty = ProtoCodec.readString(inByteBuffer)
            lang = ProtoCodec.readString(inByteBuffer)
        } catch (e: BufferUnderflowException) {
            // Reading past the end of the buffer turns into InvalidProtocolData.
            throw InvalidProtocolData(e)
        }

    }

    override fun uri(): Int {
        return URI
    }

    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    override fun seq(): Int {
        return seqId
    }

    override fun toString(): String {
        return " PCS_QryInterActGameReq{" +
                "seqId=" + seqId +
                ",hostUid=" + hostUid +
                ",userCty=" + userCty +
                ",lang=" + lang +
                "}"
    }

    companion object {
        private const val URI = 5123311

    }
}
