/*
 * Decodes match results for several users: seqId, resCode, a map from uid to LbsMatchItem, and an
 * optional string extension map. Each LbsMatchItem decodes its own type map of LbsMatchItemDetail,
 * so one unmarshall call walks three nested levels from the same buffer. getDetailsByType then
 * flattens that tree into two uid-to-matchTime maps, one per match type, for callers that need
 * only the times.
 */
package sg.dalvadex.live.match.lbs.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_QueryMatchResultRes : IProtocol {
    companion object {
        private const val URI = 0x5DCC1D
    }
    private var seqId: Int = 0
    /**
     * resCode leaves only through this getter; it is 0 until unmarshall runs.
     */
    fun getResCode(): Int {
        return resCode
    }
    private var resCode: Int = 0

    /**
     * Keyed by uid, as getDetailsByType reads it.
     */
    private val matchItems = mutableMapOf<Int, LbsMatchItem>()

    private val ext = mutableMapOf<String, String>()

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(resCode)
        ProtoCodec.marshallMap(out, matchItems, LbsMatchItem::class.java)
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

        x += 4
        x += 4
        x += ProtoCodec.sizeOfMap(matchItems)
        x += ProtoCodec.sizeOfMap(ext)

        return x
    }

    // 获取两种类型的数据明细，type -> [uid，time]
    fun getDetailsByType(): Pair<Map<Int, Long>, Map<Int, Long>> {
        // Example: uid 7 with type 1 at time 100 and type 2 at time 200 appears in both maps, as
        // 7→100 in the first and 7→200 in the second.
        val typeRealDetail = mutableMapOf<Int, Long>()
        val typeLbsDetail = mutableMapOf<Int, Long>()

        // A uid without a type-1 or type-2 entry is left out of that map, so the two maps may hold
        // different uid sets; other type keys are ignored.
        matchItems.forEach { (uid, matchItem) ->
            val realDetail = matchItem.getType2Detail()[PCS_QueryMatchResultReq.TYPE_REAL_MATCH]
            if (realDetail != null) {
                typeRealDetail[uid] = realDetail.matchTime
            }

            val lbsDetail = matchItem.getType2Detail()[PCS_QueryMatchResultReq.TYPE_LBS_MATCH]
            if (lbsDetail != null) {
                typeLbsDetail[uid] = lbsDetail.matchTime
            }
        }

        // First holds real match times, second LBS match times, following the request's TYPE_
        // constants.
        return Pair(typeRealDetail, typeLbsDetail)
    }

    override fun toString(): String {
        return " PCS_QueryMatchResultRes{seqId=$seqId,resCode=$resCode,matchItems=$matchItems,ext=$ext}"
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.int
            resCode = inByteBuffer.int
            ProtoCodec.unmarshallMap(inByteBuffer, matchItems, Integer::class.java, LbsMatchItem::class.java)
            // As in LbsMatchItem, ext is read only when bytes remain after matchItems; otherwise
            // it stays empty.
            if (inByteBuffer.hasRemaining()) {
                ProtoCodec.unmarshallMap(inByteBuffer, ext, String::class.java, String::class.java)
            }
        } catch (underflow: BufferUnderflowException) {
            throw InvalidProtocolData(underflow)
        }
    }

    override fun uri(): Int {
        return URI
    }
}
