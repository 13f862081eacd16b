/*
 * Decodes a response carrying seqId, resCode and a map from Int keys to MapStrStr values. On the
 * wire seqId comes before resCode, even though the fields are declared the other way round.
 * marshall, size and unmarshall all keep the order seqId, resCode, map, and each map value decodes
 * through MapStrStr.unmarshall.
 */
package sg.dalvadex.live.home.tab.home.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import java.util.LinkedHashMap

import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_GetFortuneConfigRes : IProtocol {
    companion object {
        private const val URI = 935709
    }
    private var resCode: Int = 0
    private var seqId: Int = 0
    /**
     * Keys are boxed Integers; readMap is given Int::class.javaObjectType because Int::class.java
     * would name the primitive int type.
     */
    private var fortuneInfo = LinkedHashMap<Int, MapStrStr>()

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(resCode)
        ProtoCodec.writeMap(out, fortuneInfo, MapStrStr::class.java)
        return out
    }

    override fun seq(): Int {
        return seqId
    }

    override fun setSeq(seq: Int) {
        this.seqId = seq
    }

    /**
     * Two 4-byte ints give a fixed 8 bytes before the map's ProtoCodec size.
     */
    override fun size(): Int {
        var size = 0
        size += 4
        size += 4
        size += ProtoCodec.mapSize(fortuneInfo)
        return size
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append(" PCS_GetFortuneConfigRes{")
        sb.append("seqId=").append(seqId)
        sb.append(",resCode=").append(resCode)
        sb.append(",fortuneInfo=").append(fortuneInfo)
        sb.append("}")
        return sb.toString()
    }

    /**
     * If the buffer ends before both ints are read, getInt throws BufferUnderflowException and the
     * call fails as InvalidProtocolData.
     */
    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.getInt()
            resCode = inByteBuffer.getInt()
            ProtoCodec.readMap(inByteBuffer, fortuneInfo, Int::class.javaObjectType, MapStrStr::class.java)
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

    fun getFortuneInfo(): Map<Int, MapStrStr> {
        return fortuneInfo
    }
}
