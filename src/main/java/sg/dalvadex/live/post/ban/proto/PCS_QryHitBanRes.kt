/*
 * Answer message holding a deny type, a nested BanResultInfo and a result code, encoded and
 * decoded through IProtocol. The nested object reads and writes the same buffer between denyType
 * and resCode, so its layout is part of this message's layout. Callers read getResCode and
 * getBanResultInfo after unmarshall.
 */
package sg.dalvadex.live.post.ban.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_QryHitBanRes : IProtocol {

    private var seqId = 0
    private var denyType = 0
    private var banResultInfo = BanResultInfo()
    private var resCode = 0
    private var ext: MutableMap<String, String> = mutableMapOf()


    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(this.seqId)
        out.putInt(this.denyType)
        // The nested object advances the shared buffer's position, so resCode starts right after
        // the last byte of its ext map.
        this.banResultInfo.marshall(out)
        out.putInt(this.resCode)
        ProtoCodec.writeMap(out,this.ext, String::class.java)
        return out
    }

    override fun seq(): Int {
        return this.seqId
    }

    override fun setSeq(newSeq: Int) {
        this.seqId = newSeq
    }

    override fun size(): Int {
        // 12 covers the three ints seqId, denyType and resCode. The nested object reports its own
        // bytes through its size().
        return this.banResultInfo.size() + 12 +  ProtoCodec.mapSize(this.ext)
    }

    override fun toString(): String {
        return " PCS_QryHitBanRes{" +
                "seqId=" + this.seqId + "," +
                "denyType=" + this.denyType + "," +
                "banResultInfo=" + this.banResultInfo + "," +
                "resCode=" + this.resCode + "," +
                "ext=" + this.ext + "" +
                "}"
    }

    @Throws(InvalidProtocolData::class)
    override fun unmarshall(inByteBuffer: ByteBuffer) {
        // A buffer that ends too soon inside BanResultInfo already arrives as InvalidProtocolData
        // from that class's own catch. That exception is not a BufferUnderflowException, so it
        // passes through this catch untouched.
        try {
            this.seqId = inByteBuffer.int
            this.denyType = inByteBuffer.int
            this.banResultInfo.unmarshall(inByteBuffer)
            this.resCode = inByteBuffer.int
            ProtoCodec.readMap(inByteBuffer, this.ext,
                String::class.java, String::class.java)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun uri(): Int {
        return URI
    }

    fun getResCode(): Int {
        return resCode
    }

    fun getBanResultInfo(): BanResultInfo {
        return banResultInfo
    }


    companion object {

        private const val URI = 800797

    }

}
