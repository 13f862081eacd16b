/*
 * Carries an int rank, a string headIcon and a string map, and encodes them as one element of
 * MRGuestContriListEntryItem's banner list. marshall, unmarshall and size each handle rank,
 * headIcon and reserve in that fixed order, so the byte layout is the same in all three.
 */
package sg.dalvadex.live.protocol.multi

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ConcatHelper
import sg.cymeza.voicechat.MapFormatter
import sg.cymeza.voicechat.Marshallable
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class MRListBannerInfo : Marshallable {
    private var rank = 0
    private var headIcon = ""
    private var reserve = mutableMapOf<String, String>()

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(rank)
        ProtoCodec.writeString(out, headIcon)
        ProtoCodec.writeMap(out, reserve, String::class.java)
        return out
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            rank = inByteBuffer.int
            // headIcon sits between rank and reserve, and reading it out of order would shift
            // where the map is read from.
            headIcon = ProtoCodec.readString(inByteBuffer)
            ProtoCodec.readMap(inByteBuffer, reserve, String::class.java, String::class.java)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun size(): Int {
        var nSize = 0
        // Four bytes for rank. The string and map sizes come from ProtoCodec, the same helper that
        // writes them.
        nSize += 4
        nSize += ProtoCodec.sizeOfString(headIcon)
        nSize += ProtoCodec.sizeOfMap(reserve)
        return nSize
    }

    override fun toString(): String {
        val sb = ConcatHelper.concat(" MRListBannerInfo{rank=", rank, ",headIcon=", headIcon, ",reserve=")
        return MapFormatter.appendMap(sb, reserve, "}")
    }
}
