/*
 * Carries one match record: an 8-byte match time followed by a string extension map. marshall,
 * size and unmarshall use that same layout, and unmarshall reads the extension map only if bytes
 * remain after the time.
 */
package sg.dalvadex.live.match.lbs.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.Marshallable
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class LbsMatchItemDetail : Marshallable {
    /**
     * Written only by unmarshall; PCS_QueryMatchResultRes.getDetailsByType copies it into its
     * per-uid result maps.
     */
    var matchTime = 0L
        private set

    private val ext = mutableMapOf<String, String>()

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putLong(matchTime)
        ProtoCodec.marshallMap(out, ext, String::class.java)
        return out
    }

    override fun size(): Int {
        var x = 0

        // Fixed 8 bytes for the Long written by putLong.
        x += 8
        x += ProtoCodec.sizeOfMap(ext)

        return x
    }

    override fun toString(): String {
        return " MatchItemDetail{matchTime=$matchTime,ext=$ext}"
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            matchTime = inByteBuffer.long
            // With exactly 8 bytes left, decoding stops after matchTime and ext stays empty.
            if (inByteBuffer.hasRemaining()) {
                ProtoCodec.unmarshallMap(inByteBuffer, ext, String::class.java, String::class.java)
            }
        } catch (underflow: BufferUnderflowException) {
            throw InvalidProtocolData(underflow)
        }
    }
}
