/*
 * Request message for the mic popup check that fetch() sends; its wire form is the uint32 seqId
 * followed by the reserve map, which starts empty.
 */
package sg.dalvadex.live.room.controllers.micconnect.checkmic

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.UnsignedInt
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

/**
 * 排麦弹窗校验
 */
class PCS_CheckMicPopupReq : IProtocol {
    companion object {
        private const val URI = 0x0001228C
    }

    // uint32
    private var seqId = 0

    private var reserve: MutableMap<String, String> = mutableMapOf()

    override fun uri(): Int = URI

    override fun seq(): Int = seqId

    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    /**
     * Writes fields in the order unmarshall reads them, and size() must count the same fields: 4
     * bytes for seqId plus ProtoCodec.mapSize(reserve).
     */
    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        ProtoCodec.marshallMap(out, reserve, String::class.java)
        return out
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.int
            ProtoCodec.unmarshallMap(inByteBuffer, reserve, String::class.java, String::class.java)
        } catch (e: BufferUnderflowException) {
            // A short buffer surfaces as InvalidProtocolData rather than BufferUnderflowException.
            throw InvalidProtocolData(e)
        }
    }

    override fun size(): Int = 0 +
            4 +     // seqId
            ProtoCodec.mapSize(reserve)

    /**
     * seqId is printed through UnsignedInt.toUnsignedString, in line with its uint32 wire type.
     */
    override fun toString(): String {
        return " PCS_CheckMicPopupReq{" +
                "seqId=" + UnsignedInt.toUnsignedString(seqId) +
                ",reserve=" + reserve +
                "}"
    }
}
