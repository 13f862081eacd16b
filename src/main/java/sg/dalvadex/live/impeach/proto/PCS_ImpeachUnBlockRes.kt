/*
 * Holds the server's response to an impeach unblock request: a sequence id, a result code and a
 * string-to-string extension map. The fields are written and read in that fixed order through
 * ProtoCodec, so marshall, size and unmarshall must change together.
 */
package sg.dalvadex.live.impeach.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import java.util.LinkedHashMap

import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_ImpeachUnBlockRes : IProtocol {
    companion object {
        private const val URI: Int = 4199709
    }

    private var seqId = 0
    var resCode = 0
        private set
    private var ext: MutableMap<String, String> = LinkedHashMap()

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(resCode)
        ProtoCodec.marshallMap(out, ext, String::class.java)
        return out
    }

    override fun seq(): Int {
        return seqId
    }

    override fun setSeq(seq: Int) {
        this.seqId = seq
    }

    /**
     * The two 4-byte ints, seqId and resCode, give the fixed 8 bytes, and ProtoCodec.mapSize adds
     * the map's encoded length.
     */
    override fun size(): Int {
        return 8 + ProtoCodec.mapSize(ext)
    }

    override fun uri(): Int {
        return URI
    }

    /**
     * Fields are read in the same order marshall writes them. A buffer that is too short is
     * rethrown as InvalidProtocolData, so callers handle a single error type.
     */
    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.int
            resCode = inByteBuffer.int
            ProtoCodec.unmarshallMap(inByteBuffer, ext, String::class.java, String::class.java)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun toString(): String {
        return " PCS_ImpeachUnBlockRes{" +
                "seqId=" + seqId +
                ",resCode=" + resCode +
                ",ext=" + ext +
                "}"
    }
}
