/*
 * Decodes a response holding seqId, resCode, a list of MRListItem, one extra MRListItem in
 * bottemItem, an MRListIncrRankInfo, and a string map. The two nested objects are created once
 * along with the response and are filled in place by their own unmarshall, so the read-only vals
 * always expose the same instances. Encoding runs seqId, resCode, rankList, bottemItem,
 * incrRankGiftInfo, reserve, and unmarshall and size keep that order.
 */
package sg.dalvadex.live.protocol.multi

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.MiscUtils
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData
import sg.dalvadex.live.protocol.rank.MRListIncrRankInfo
import sg.dalvadex.live.protocol.rank.MRListItem

class PCS_MRGuestContriListRes : IProtocol {
    private var seqId = 0
    var resCode = 0
        private set
    val rankList = mutableListOf<MRListItem>()
    /**
     * A single item encoded on its own rather than inside rankList. Because it is a val, the
     * reference is fixed, while unmarshall overwrites its contents.
     */
    val bottemItem = MRListItem()
    val incrRankGiftInfo = MRListIncrRankInfo()
    private val reserve = mutableMapOf<String, String>()

    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    override fun seq(): Int = seqId

    override fun uri(): Int = URI

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(resCode)
        ProtoCodec.writeList(out, rankList, MRListItem::class.java)
        // The nested objects are written straight into out by their own marshall, with no
        // ProtoCodec wrapper, so their byte count comes only from their own size().
        bottemItem.marshall(out)
        incrRankGiftInfo.marshall(out)
        ProtoCodec.writeMap(out, reserve, String::class.java)
        return out
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.int
            resCode = inByteBuffer.int
            ProtoCodec.readList(inByteBuffer, rankList, MRListItem::class.java)
            // bottemItem must be read after rankList and before incrRankGiftInfo; reordering these
            // reads would misread every field that follows.
            bottemItem.unmarshall(inByteBuffer)
            incrRankGiftInfo.unmarshall(inByteBuffer)
            ProtoCodec.readMap(inByteBuffer, reserve, String::class.java, String::class.java)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun size(): Int {
        var nSize = 0
        nSize += 4
        // Two fixed ints give 8 bytes. The rest depends on the list, the two nested objects and
        // the map.
        nSize += 4
        nSize += ProtoCodec.sizeOfList(rankList)
        nSize += bottemItem.size()
        nSize += incrRankGiftInfo.size()
        nSize += ProtoCodec.sizeOfMap(reserve)
        return nSize
    }

    override fun toString(): String {
        return MiscUtils.buildString(" PCS_MRGuestContriListRes{seqId=", seqId, ",resCode=", resCode, ",rankList=")
            .append(rankList).append(",bottemItem=").append(bottemItem).append(",incrRankGiftInfo=")
            .append(incrRankGiftInfo).append(",reserve=").append(reserve).append("}").toString()
    }

    companion object {
        private const val URI = 4103453
    }
}
