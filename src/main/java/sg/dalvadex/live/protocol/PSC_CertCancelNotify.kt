/*
 * Encodes and decodes a notification made of a sequence id, a uid and a string-to-string extension
 * map, written on the wire in that order. marshall and unmarshall must read and write the fields
 * in the same order, and size must count exactly the bytes marshall writes.
 */
package sg.dalvadex.live.protocol

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import java.util.LinkedHashMap
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PSC_CertCancelNotify : IProtocol {
    var uid: Int = 0
        private set
    private val ext = LinkedHashMap<String, String>()
    private var seqId: Int = 0

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(uid)
        ProtoCodec.writeMap<String, String>(out, ext, String::class.java)
        return out
    }

    override fun seq(): Int = seqId

    override fun setSeq(seq: Int) { seqId = seq }

    /**
     * The fixed 8 is two 4-byte ints, seqId and uid. ProtoCodec supplies the encoded length of the
     * map.
     */
    override fun size(): Int = 8 + ProtoCodec.mapSize(ext)

    override fun toString(): String {
        return " PSC_CertCancelNotify{seqId=$seqId,uid=$uid,ext=$ext}"
    }

    @Throws(InvalidProtocolData::class)
    override fun unmarshall(inByteBuffer: ByteBuffer) {
        // A short buffer is rethrown as InvalidProtocolData. Fields read before the underflow keep
        // their new values; for example, seqId is already set if only the uid is missing.
        try {
            seqId = inByteBuffer.getInt()
            uid = inByteBuffer.getInt()
            ProtoCodec.readMap<String, String>(inByteBuffer, ext, String::class.java, String::class.java)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun uri(): Int = URI

    companion object {
        private const val URI = 4662813
    }
}
