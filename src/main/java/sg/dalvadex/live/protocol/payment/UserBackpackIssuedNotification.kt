/*
 * Fixed-size message made of seqId, appId and a 64-bit uid, written and read in that order.
 */
package sg.dalvadex.live.protocol.payment

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

//用户背包物品发放推送
class UserBackpackIssuedNotification : IProtocol {

    private var seqId = 0
    private var appId = 0
    var uid = 0L
        private set

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(appId)
        out.putLong(uid)
        return out
    }

    override fun seq(): Int = seqId

    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    /**
     * Two ints and one long: 4 + 4 + 8 = 16 bytes.
     */
    override fun size(): Int = 4 + 4 + 8

    override fun toString(): String = " UserBackpackIssuedNotification{seqId=$seqId,appId=$appId,uid=$uid}"

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.int
            appId = inByteBuffer.int
            // If this read underflows, seqId and appId have already been overwritten before
            // InvalidProtocolData is thrown.
            uid = inByteBuffer.long
        } catch (cause: BufferUnderflowException) {
            throw InvalidProtocolData(cause)
        }
    }

    override fun uri(): Int = URI

    companion object {

        private const val URI = 666348
    }
}
