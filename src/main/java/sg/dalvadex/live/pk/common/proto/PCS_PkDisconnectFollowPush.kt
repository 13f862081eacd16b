/*
 * Carries a push about following the peer after a PK disconnect. The body is two ints, a string
 * and then one byte, and marshall and unmarshall use that same order.
 */
package sg.dalvadex.live.pk.common.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_PkDisconnectFollowPush : IProtocol {
    var seqId: Int = 0
    var peerUid: Int = 0
    var content: String = ""
    var followType: Byte = 0

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(peerUid)
        ProtoCodec.marshallString(out, content)
        out.put(followType)
        return out
    }

    override fun seq(): Int = seqId

    override fun setSeq(seq: Int) {
        seqId = seq
    }

    override fun size(): Int {
        // The 9 bytes are the two ints plus the single followType byte, and ProtoCodec sizes the
        // content string.
        return 9 + ProtoCodec.calcStringSize(content)
    }

    override fun toString(): String {
        return " PCS_PkDisconnectFollowPush{" +
                "seqId=" + seqId +
                ",peerUid=" + peerUid +
                ",content=" + content +
                ",followType=" + followType +
                "}";
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.getInt()
            peerUid = inByteBuffer.getInt()
            content = ProtoCodec.unmarshallString(inByteBuffer)
            // followType is the last field, so a body that lacks only this byte still fails as
            // InvalidProtocolData.
            followType = inByteBuffer.get()
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun uri(): Int = URI

    companion object {
        private const val URI = 689647
    }
}
