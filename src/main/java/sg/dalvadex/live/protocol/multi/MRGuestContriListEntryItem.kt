/*
 * Holds a score, a list of MRListBannerInfo records and a string map, and converts them to and
 * from a ByteBuffer. marshall, unmarshall and size handle the same three fields in the same order,
 * so the total from size() matches what marshall writes. A field added to one of these methods
 * must be added to all three at the same position.
 */
package sg.dalvadex.live.protocol.multi

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.Marshallable
import sg.cymeza.voicechat.MapFormatter
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class MRGuestContriListEntryItem : Marshallable {
    /**
     * Callers can read the score but not set it; only unmarshall assigns it after construction.
     */
    var score = 0
        private set
    private var bannerInfos = mutableListOf<MRListBannerInfo>()
    private var reserve = mutableMapOf<String, String>()

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(score)
        ProtoCodec.writeList(out, bannerInfos, MRListBannerInfo::class.java)
        ProtoCodec.writeMap(out, reserve, String::class.java)
        return out
    }

    /**
     * Reads the int score first, then the banner list, then the map. A buffer that runs short
     * throws InvalidProtocolData, and any field read before that point keeps its new value.
     */
    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            score = inByteBuffer.int
            ProtoCodec.readList(inByteBuffer, bannerInfos, MRListBannerInfo::class.java)
            ProtoCodec.readMap(inByteBuffer, reserve, String::class.java, String::class.java)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun size(): Int {
        var nSize = 0
        // Four bytes for the int score that putInt writes.
        nSize += 4
        nSize += ProtoCodec.sizeOfList(bannerInfos)
        nSize += ProtoCodec.sizeOfMap(reserve)
        return nSize
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append(" MRGuestContriListEntryItem{")
        sb.append("score=").append(score)
        sb.append(",bannerInfos=").append(bannerInfos)
        sb.append(",reserve=")
        // MapFormatter appends the map entries and the closing brace to sb, and its result is the
        // returned string.
        return MapFormatter.appendMap(sb, reserve, "}")
    }

    companion object {
        @JvmField
        val EMPTY = MRGuestContriListEntryItem()
    }
}
