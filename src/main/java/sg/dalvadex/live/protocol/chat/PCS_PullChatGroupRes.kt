/*
 * Carries the reply to the chat group pull: a sequence id, a result code and a list of
 * ChatGroupInfo entries. ProtoCodec receives the list together with the ChatGroupInfo class, so
 * the bytes of this message depend on ChatGroupInfo's layout. The two ints always come first, and
 * the list last.
 */
package sg.dalvadex.live.protocol.chat

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import java.util.ArrayList
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_PullChatGroupRes : IProtocol {
    private var seqId: Int = 0
    var rescode: Int = 0
        private set
    var infos: List<ChatGroupInfo> = ArrayList()
        private set

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(rescode)
        ProtoCodec.writeList(out, infos, ChatGroupInfo::class.java)
        return out
    }

    override fun seq(): Int = seqId

    override fun setSeq(seq: Int) { seqId = seq }

    /**
     * 8 covers the seqId and rescode ints, and listSize adds the encoded list.
     */
    override fun size(): Int = 8 + ProtoCodec.listSize(infos)

    override fun toString(): String {
        return " PCS_PullChatGroupRes{seqId=$seqId,rescode=$rescode,infos=$infos}"
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.getInt()
            rescode = inByteBuffer.getInt()
            // The existing infos instance is passed in to be filled, together with the element
            // class ChatGroupInfo. If the list is truncated, seqId and rescode are still set from
            // the buffer when the underflow is rethrown.
            ProtoCodec.readList(inByteBuffer, infos, ChatGroupInfo::class.java)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun uri(): Int = URI

    companion object {
        private const val URI = 2502793
    }
}
