/*
 * Message reporting the end of a match in a channel, carrying seqId, channel, reason, banUid and a
 * String-to-String extra map. channel, reason and banUid have private setters, so only unmarshall
 * changes them. extra is a LinkedHashMap, so its entries keep insertion order when marshall writes
 * them and toString prints them.
 */
package sg.dalvadex.live.call.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PSC_EyeMatchEndNotify : IProtocol {
    private var seqId = 0
    var channel: String? = ""
        private set
    var reason = 0
        private set
    var banUid = 0
        private set
    val extra: MutableMap<String, String> = LinkedHashMap()

    override fun uri(): Int {
        return URI
    }

    override fun seq(): Int {
        return seqId
    }

    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        ProtoCodec.writeString(out, channel)
        out.putInt(reason)
        out.putInt(banUid)
        ProtoCodec.writeMap(out, extra, String::class.java)
        return out
    }

    /**
     * Reads in marshall's order: seqId, channel, reason, banUid, then extra, which is filled in
     * place.
     */
    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            this.seqId = inByteBuffer.int
            this.channel = ProtoCodec.readString(inByteBuffer)
            this.reason = inByteBuffer.int
            this.banUid = inByteBuffer.int
            ProtoCodec.readMap(inByteBuffer, extra, String::class.java, String::class.java)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun size(): Int {
        // The 12 is seqId, reason and banUid at 4 bytes each; the channel and map sizes come from
        // ProtoCodec.
        return 12 + ProtoCodec.sizeOfString(channel) + ProtoCodec.sizeOfMap(extra)
    }

    override fun toString(): String {
        return " PSC_EyeMatchEndNotify{" +
                "seqId=" + seqId +
                ",channel=" + channel +
                ",reason=" + reason +
                ",banUid=" + banUid +
                ",extra=" + extra +
                '}'.toString()
    }

    companion object {
        /**
         * Returned by uri() to identify this message type.
         */
        private const val URI = 2505353
    }
}
