/*
 * Response holding a sequence id, a result code, a list of EmojiInfo entries and a version.
 * marshall, unmarshall and size() all place version after the list, so it can only be located once
 * every entry has been decoded. Fields have private setters and are filled by unmarshall.
 */
package sg.dalvadex.live.protocol.emoji

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_EmojiListByTabIdRes : IProtocol {
    var resCode: Int = 0
        private set

    private var seqId: Int = 0

    var version: Long = 0
        private set

    var emojiList: MutableList<EmojiInfo> = mutableListOf<EmojiInfo>()
        private set

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(this.seqId).putInt(this.resCode)
        ProtoCodec.writeList(out, emojiList, EmojiInfo::class.java)
        out.putLong(this.version)
        return out
    }

    override fun seq(): Int {
        return this.seqId
    }

    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    override fun size(): Int {
        // The 16 fixed bytes are the two ints plus the trailing long, and the list adds its
        // encoded size in between.
        return 4 + 4 + ProtoCodec.listSize(this.emojiList) + 8
    }

    override fun toString(): String {
        return ("" + " PCS_EmojiListByTabIdRes{seqId=" + this.seqId + ",resCode=" + this.resCode + ",emojiList="
                + this.emojiList + ",version=" + this.version + "}")
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            this.seqId = inByteBuffer.getInt()
            this.resCode = inByteBuffer.getInt()
            ProtoCodec.readList(inByteBuffer, this.emojiList, EmojiInfo::class.java)
            // If decoding the list underflows, this read never runs and version keeps its earlier
            // value.
            this.version = inByteBuffer.getLong()
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun uri(): Int {
        return URI
    }

    companion object {
        private const val URI = 5128943
    }
}
