/*
 * Holds a search-suggestion response and converts it to and from bytes: resCode, appId and seqId
 * as ints, logId as a long, then the suggestionInfos string list, the reserve string map and
 * finally nextStart. size, marshall and unmarshall must walk the fields in this same order, so
 * adding or moving a field means changing all three together. unmarshall decodes into the existing
 * list and map objects, and besides seq() only resCode, nextStart and suggestionInfos are exposed.
 */
package sg.dalvadex.live.search.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_SearchSuggestionRes : IProtocol {
    private var appId = 0
    private var seqId = 0
    private var reserve = LinkedHashMap<String, String>()
    var resCode = 0
        private set
    private var logId: Long = 0
    var nextStart = 0
        private set
    val suggestionInfos: MutableList<String> = ArrayList()

    override fun toString(): String {
        return " PCS_SearchSuggestionRes{" + "resCode=" + resCode +
                ",appId=" + appId +
                ",seqId=" + seqId +
                ",logId=" + logId +
                ",suggestionInfos=" + suggestionInfos +
                ",reserve=" + reserve +
                ",nextStart=" + nextStart +
                "}"
    }

    override fun uri(): Int {
        return URI
    }

    override fun seq(): Int {
        return seqId
    }

    override fun setSeq(seq: Int) {
        this.seqId = seq
    }

    override fun size(): Int {
        var size = 0
        // Fixed header: three 4-byte ints (resCode, appId, seqId) plus the 8-byte logId, 20 bytes
        // in all.
        size += 4 + 4 + 4 + 8
        size += ProtoCodec.calcCollectionSize(suggestionInfos)
        size += ProtoCodec.calcMapSize(reserve)
        // Trailing 4 bytes for nextStart, which marshall writes last.
        size += 4
        return size
    }

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(resCode)
        out.putInt(appId)
        out.putInt(seqId)
        out.putLong(logId)
        ProtoCodec.marshallCollection(out, suggestionInfos, String::class.java)
        ProtoCodec.marshallMap(out, reserve, String::class.java)
        out.putInt(nextStart)
        return out
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            resCode = inByteBuffer.getInt()
            appId = inByteBuffer.getInt()
            seqId = inByteBuffer.getInt()
            logId = inByteBuffer.getLong()
            ProtoCodec.unmarshallCollection(inByteBuffer, suggestionInfos, String::class.java)
            ProtoCodec.unmarshallMap(inByteBuffer, reserve, String::class.java, String::class.java)
            nextStart = inByteBuffer.getInt()
        } catch (e: BufferUnderflowException) {
            // A buffer that ends before nextStart is reported as InvalidProtocolData, and fields
            // read before the cut keep their new values.
            throw InvalidProtocolData(e)
        }
    }

    companion object {
        private const val URI = 923376
    }
}
