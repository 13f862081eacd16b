/*
 * Decodes the reply to the entry request: seqId, an int resCode, a long tsUs, and a map from Int
 * keys to MRGuestContriListEntryItem values. After unmarshall, callers read resCode and tsUs
 * through their public getters and read the entries through the public reserve map. marshall and
 * size follow the same field order as unmarshall.
 */
package sg.dalvadex.live.protocol.multi

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.MiscUtils
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_MRGuestContriListEntryRes : IProtocol {
    private var seqId = 0
    var resCode = 0
        private set
    var tsUs: Long = 0
        private set
    /**
     * Keys are boxed Int and values are MRGuestContriListEntryItem, matching the classes passed to
     * readMap.
     */
    val reserve = mutableMapOf<Int, MRGuestContriListEntryItem>()

    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    override fun seq(): Int {
        return seqId
    }

    override fun uri(): Int {
        return URI
    }

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(resCode)
        out.putLong(tsUs)
        ProtoCodec.writeMap(out, reserve, MRGuestContriListEntryItem::class.java)
        return out
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.int
            resCode = inByteBuffer.int
            // tsUs is a long, so it takes 8 bytes, while each of the two fields before it takes 4.
            tsUs = inByteBuffer.long
            ProtoCodec.readMap(inByteBuffer, reserve, Int::class.javaObjectType, MRGuestContriListEntryItem::class.java)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun size(): Int {
        var nSize = 0
        // The fixed part is 4 (seqId) + 4 (resCode) + 8 (tsUs) = 16 bytes, and the map's size is
        // added after it.
        nSize += 4
        nSize += 4
        nSize += 8
        nSize += ProtoCodec.sizeOfMap(reserve)
        return nSize
    }

    override fun toString(): String {
        return MiscUtils.buildString(" PCS_MRGuestContriListEntryRes{seqId=", seqId, ",resCode=", resCode, ",tsUs=")
            .append(tsUs).append(",reserve=").append(reserve).append("}").toString()
    }

    companion object {
        private const val URI = 4103965
    }
}
