/*
 * Builds the request for a page of PK invite candidates. It writes three ints, a string and a
 * string map in a fixed order, and unmarshall reads them back in that same order. An underflow
 * while reading is rethrown as InvalidProtocolData.
 */
package sg.dalvadex.live.pk.common.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_GetPkInviteListReq : IProtocol {
    var seqId: Int = 0
    var count: Int = 0
    var type: Int = 0
    var reflection: String = ""
    var ext: MutableMap<String, String> = mutableMapOf()


    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(count)
        out.putInt(type)
        ProtoCodec.marshallString(out, reflection)
        ProtoCodec.marshallMap(out, ext, String::class.java)
        return out
    }

    override fun seq(): Int = seqId

    override fun setSeq(seq: Int) {
        seqId = seq
    }

    override fun size(): Int {
        // The 12 bytes cover the three ints. The string and map sizes come from ProtoCodec, so the
        // size matches what marshall writes.
        return 12 + ProtoCodec.calcStringSize(reflection) + ProtoCodec.calcMapSize(ext)
    }

    override fun toString(): String {
        return " PCS_GetPkInviteListReq{" +
            "seqId=" + seqId +
            ",count=" + count +
            ",type=" + type +
            ",reflection=" + reflection +
            ",ext=" + ext +
            "}";
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.getInt()
            count = inByteBuffer.getInt()
            type = inByteBuffer.getInt()
            reflection = ProtoCodec.unmarshallString(inByteBuffer)
            // Entries are read into the existing ext map instead of being assigned to a new one.
            ProtoCodec.unmarshallMap(inByteBuffer, ext, String::class.java, String::class.java)
        } catch (e: BufferUnderflowException) {
            // A buffer that ends early surfaces as InvalidProtocolData, not as the raw underflow.
            throw InvalidProtocolData(e)
        }
    }

    override fun uri(): Int = URI

    companion object {
        private const val URI = 689135
    }
}
