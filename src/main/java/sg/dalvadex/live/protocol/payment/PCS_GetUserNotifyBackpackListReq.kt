/*
 * Requests the backpack items that have not yet been notified to the user. The body is only the
 * sequence id, written and read at the same position.
 */
package sg.dalvadex.live.protocol.payment

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

//  获取用户未通知的背包列表请求
class PCS_GetUserNotifyBackpackListReq : IProtocol{

    private var seqId = 0
    override fun uri(): Int = 347629

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        return out
    }

    override fun seq(): Int = seqId

    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    /**
     * Only seqId is encoded, so the body is always 4 bytes.
     */
    override fun size(): Int = 4

    override fun toString(): String = " PCS_GetUserNotifyBackpackListReq{seqId=$seqId}"

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            // An underflow here is rethrown as InvalidProtocolData, and seqId keeps its previous
            // value.
            seqId = inByteBuffer.int
        } catch (cause: BufferUnderflowException) {
            throw InvalidProtocolData(cause)
        }
    }

    companion object {

        private const val URI = 347629
    }
}
