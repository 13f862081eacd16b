/*
 * Decodes a notification carrying a long tsUs and a map from Int keys to
 * MRGuestContriListEntryItem values. It has the same map shape as PCS_MRGuestContriListEntryRes
 * but has no seqId or resCode on the wire. The URI constant is public here, unlike in the request
 * and response classes.
 */
package sg.dalvadex.live.protocol.multi

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PSC_MRGuestContriListEntryNfy : IProtocol {
    /**
     * seqId is not part of the wire form, because marshall and unmarshall skip it. seq() therefore
     * only returns what setSeq stored.
     */
    private var seqId: Int = 0
    var tsUs: Long = 0
        private set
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
        out.putLong(tsUs)
        ProtoCodec.writeMap(out, reserve, MRGuestContriListEntryItem::class.java)
        return out
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            tsUs = inByteBuffer.getLong()
            ProtoCodec.readMap(inByteBuffer, reserve, Int::class.javaObjectType, MRGuestContriListEntryItem::class.java)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun size(): Int {
        var nSize = 0
        // 8 bytes for the long tsUs, which is the only fixed field.
        nSize += 8
        nSize += ProtoCodec.sizeOfMap(reserve)
        return nSize
    }

    override fun toString(): String {
        // reserve is printed through the map's own toString.
        return " PSC_MRGuestContriListEntryNfy{tsUs=$tsUs,reserve=$reserve}"
    }

    companion object {
        const val URI = 4102941
    }
}
