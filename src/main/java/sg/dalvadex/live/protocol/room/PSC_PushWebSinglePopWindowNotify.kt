/*
 * Notification that carries a single link string after the sequence id. unmarshall fills link, and
 * callers read it through its public getter.
 */
package sg.dalvadex.live.protocol.room

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PSC_PushWebSinglePopWindowNotify : IProtocol {
    private var seqId: Int = 0
    var link = ""
        private set

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        ProtoCodec.writeString(out, link)
        return out
    }

    override fun seq(): Int {
        return this.seqId
    }

    override fun setSeq(seq: Int) {
        this.seqId = seq
    }

    /**
     * The size is 4 bytes for seqId plus whatever ProtoCodec.sizeOfString reports for link, which
     * stays empty until unmarshall sets it.
     */
    override fun size(): Int = 4 + ProtoCodec.sizeOfString(link)

    override fun toString(): String = " PSC_PushWebSinglePopWindowNotify{" + "seqId=" + seqId + ",link=" + link + "}"

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.getInt()
            // If the string is cut short, the underflow becomes InvalidProtocolData, and seqId
            // keeps the value just read.
            link = ProtoCodec.readString(inByteBuffer)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun uri(): Int = URI

    companion object {

        private const val URI = 5124591

    }
}
