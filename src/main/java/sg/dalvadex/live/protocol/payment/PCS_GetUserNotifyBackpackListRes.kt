/*
 * Response to the backpack list request, holding a sequence id, a result code, a message string
 * and a list of NotificationBackpackInfo items, encoded and decoded in that order. size mirrors
 * the same layout, so any new field must be added to marshall, unmarshall and size together.
 */
package sg.dalvadex.live.protocol.payment

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_GetUserNotifyBackpackListRes : IProtocol {
    private var seqId = 0
    var resCode = 0 //返回状态码
        private set
    private var msg = ""
    var backpacks: List<NotificationBackpackInfo> = ArrayList()
        private set

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(resCode)
        ProtoCodec.writeString(out,msg)
        ProtoCodec.writeList(out,backpacks,NotificationBackpackInfo::class.java)
        return out
    }

    override fun seq(): Int = seqId

    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    /**
     * Eight fixed bytes for seqId and resCode; the string and list sizes come from ProtoCodec.
     */
    override fun size(): Int = 4+4+ ProtoCodec.stringSize(msg) + ProtoCodec.listSize(backpacks)

    override fun toString(): String {
        return " PCS_GetUserNotifyBackpackListRes{seqId=$seqId,resCode=$resCode,msg=$msg,backpacks=$backpacks}"
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.int
            resCode = inByteBuffer.int
            msg = ProtoCodec.readString(inByteBuffer)
            // The list created at construction is passed as the target instead of being
            // reassigned. If a later read underflows, the fields assigned before it keep their new
            // values.
            ProtoCodec.readList(inByteBuffer,backpacks,NotificationBackpackInfo::class.java)
        } catch (cause: BufferUnderflowException) {
            throw InvalidProtocolData(cause)
        }
    }

    override fun uri(): Int = URI

    companion object {

        private const val URI = 347885
    }
}
