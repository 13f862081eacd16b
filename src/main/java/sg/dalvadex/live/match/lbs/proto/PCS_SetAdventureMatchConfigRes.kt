/*
 * Decodes the server's reply to the match settings request. seqId, resCode and an ext map are read
 * in that order, and marshall, size and uri mirror the same layout for the other direction.
 */
package sg.dalvadex.live.match.lbs.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_SetAdventureMatchConfigRes : IProtocol {

    companion object {
        private const val URI = 6144541
    }

    private var seqId = 0
    private var resCode = 0
    /**
     * Starts empty; unmarshall hands this map to ProtoCodec.readMap to receive the reply's extra
     * entries, and no getter exposes it.
     */
    private var ext: MutableMap<String, String> = LinkedHashMap()

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(resCode)
        ProtoCodec.writeMap(out, ext, String::class.java)
        return out
    }

    override fun seq(): Int {
        return seqId
    }

    override fun setSeq(seq: Int) {
        this.seqId = seq
    }

    override fun size(): Int {
        return 4 + 4 + ProtoCodec.mapSize(ext)
    }

    override fun toString(): String {
        return " PCS_SetAdventureMatchConfigRes{" + "seqId=" + seqId + ",resCode=" + resCode + ",ext=" +
                ext + "}"
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.getInt()
            resCode = inByteBuffer.getInt()
            ProtoCodec.readMap(inByteBuffer, ext, String::class.java, String::class.java)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun uri(): Int {
        return URI
    }

    /**
     * This is the only way to read the result code, since the field is private.
     */
    fun getResCode(): Int {
        return resCode
    }
}
