/*
 * Carries a server push whose payload is a JSON string plus a source string, preceded by the
 * sequence number. Unlike the URI constants of the other messages here, this one is public, so it
 * can be referenced outside the class. roomId sits alongside the decoded fields for local use
 * only.
 */
package sg.dalvadex.live.protocol.svip

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PSC_PushJsonNty : IProtocol {

    companion object {

        const val URI = 5125359
    }

    private var seqId: Int = 0

    /**
     * Stored as the raw decoded text. No JSON parsing happens here, so malformed JSON passes
     * through unchanged.
     */
    var json: String = ""
        private set

    var source: String = ""
        private set

    // Kept locally only; not part of the marshalled data.
    var roomId = 0L

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        ProtoCodec.marshallString(out, json)
        ProtoCodec.marshallString(out, source)
        return out
    }

    override fun seq(): Int {
        return seqId
    }

    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    /**
     * Adds 4 bytes for seqId to the encoded sizes of both strings. roomId adds nothing.
     */
    override fun size(): Int {
        return 4 + ProtoCodec.calcStringSize(json) +
                ProtoCodec.calcStringSize(source)
    }

    override fun toString(): String {
        return " PSC_PushJsonNty{" +
                "seqId=" + seqId +
                ",json=" + json +
                ",source=" + source +
                '}'
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.int
            json = ProtoCodec.unmarshallString(inByteBuffer)
            source = ProtoCodec.unmarshallString(inByteBuffer)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun uri(): Int {
        return URI
    }
}
