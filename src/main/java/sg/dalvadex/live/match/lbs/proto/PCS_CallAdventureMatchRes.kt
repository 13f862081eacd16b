/*
 * Decodes the reply to a match call: seqId, a result code and a string extension map, in that
 * order. marshall and size mirror the same layout. resCode and ext are private with no accessor,
 * so outside code sees them only through toString().
 */
package sg.dalvadex.live.match.lbs.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_CallAdventureMatchRes : IProtocol {
    companion object {
        private const val URI = 0x5DC61D
    }

    private var seqId = 0
    /**
     * Assigned only by unmarshall.
     */
    private var resCode = 0

    private val ext = mutableMapOf<String, String>()

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(resCode)
        ProtoCodec.marshallMap(out, ext, String::class.java)
        return out
    }

    override fun seq(): Int {
        return seqId
    }

    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    override fun size(): Int {
        var x = 0

        // Two fixed 4-byte ints: seqId and resCode.
        x += 4
        x += 4
        x += ProtoCodec.sizeOfMap(ext)

        return x
    }

    override fun toString(): String {
        return " PCS_CallAdventureMatchRes{seqId=$seqId,resCode=$resCode,ext=$ext}"
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.int
            resCode = inByteBuffer.int
            // No hasRemaining check guards this read, unlike the item classes.
            ProtoCodec.unmarshallMap(inByteBuffer, ext, String::class.java, String::class.java)
        } catch (underflow: BufferUnderflowException) {
            throw InvalidProtocolData(underflow)
        }
    }

    override fun uri(): Int {
        return URI
    }
}
