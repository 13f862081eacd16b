/*
 * Decodes and encodes a reply holding a result code and a list of EmojiTabInfo entries, laid out
 * as seqId, then resCode, then the list written by ProtoCodec. marshall, unmarshall and size must
 * keep the same field order and byte count.
 */
package sg.dalvadex.live.protocol.emoji

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_QryEmojiTabRes : IProtocol {
    var resCode: Int = 0
        private set
    /**
     * Kept as one mutable instance, which unmarshall fills through ProtoCodec.readList instead of
     * replacing it.
     */
    val emojiTabInfoList: MutableList<EmojiTabInfo> = mutableListOf()
    private var seqId: Int = 0

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(resCode)
        ProtoCodec.writeList(out, emojiTabInfoList, EmojiTabInfo::class.java)
        return out
    }

    override fun seq(): Int {
        return seqId
    }

    override fun setSeq(seq: Int) {
        seqId = seq
    }

    override fun size(): Int {
        // seqId + resCode
        return ProtoCodec.listSize(emojiTabInfoList) + 8
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.int
            resCode = inByteBuffer.int
            ProtoCodec.readList(inByteBuffer, emojiTabInfoList, EmojiTabInfo::class.java)
        } catch (e: BufferUnderflowException) {
            // A truncated buffer surfaces as InvalidProtocolData, and fields read before the
            // failure keep their new values.
            throw InvalidProtocolData(e)
        }
    }

    override fun uri(): Int {
        return URI
    }

    override fun toString(): String {
        return "${" PCS_QryEmojiTabRes{seqId="}$seqId,resCode=$resCode,emojiTabInfoList=$emojiTabInfoList}"
    }

    companion object {
        private const val URI: Int = 5130223
    }
}
