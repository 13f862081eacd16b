/*
 * Decodes a push reporting a matched peer: seqId, peer uid, head icon string, distance and a
 * string extension map, in that fixed order. marshall, size and unmarshall share this layout, so
 * adding or moving a field means changing all three together. Fields are readable from outside but
 * change only through unmarshall, and the sequence id goes through the IProtocol seq()/setSeq()
 * pair.
 */
package sg.dalvadex.live.match.lbs.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_AdventureMatchMatchedNotify : IProtocol {
    /**
     * Public getter with private setter: only unmarshall assigns it.
     */
    var peerUid = 0
        private set
    var headIcon = ""
        private set
    var distanceM = 0
        private set
    private var seqId = 0
    val ext = mutableMapOf<String, String>()

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(peerUid)
        ProtoCodec.marshallString(out, headIcon)
        out.putInt(distanceM)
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

        // seqId and peerUid, 4 bytes each; the later 4 is distanceM.
        x += 4
        x += 4
        x += ProtoCodec.sizeOfString(headIcon)
        x += 4
        x += ProtoCodec.sizeOfMap(ext)

        return x
    }

    override fun toString(): String {
        return " PCS_AdventureMatchMatchedNotify{seqId=$seqId,peerUid=$peerUid,headIcon=$headIcon,distanceM=$distanceM,ext=$ext}"
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.int
            peerUid = inByteBuffer.int
            headIcon = ProtoCodec.unmarshallString(inByteBuffer)
            distanceM = inByteBuffer.int
            // Unlike LbsMatchItem, no hasRemaining check guards this read.
            ProtoCodec.unmarshallMap(inByteBuffer, ext, String::class.java, String::class.java)
        } catch (underflow: BufferUnderflowException) {
            throw InvalidProtocolData(underflow)
        }
    }

    /**
     * Returns the fixed URI constant that tags this message type.
     */
    override fun uri(): Int {
        return URI
    }

    companion object {
        private const val URI = 0x5DCE1D
    }
}
