/*
 * Defines a 12-byte request of three ints: seqId, cliType and cliVersion. marshall and unmarshall
 * use that same order. Until setSeq or unmarshall runs, the fields keep their defaults of 0, 2 and
 * 100002.
 */
package sg.dalvadex.live.gift.props.version

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_GetSupportBackPackTypesReq : IProtocol {
    private var seqId = 0
    private var cliType = 2
    private var cliVersion = 100002

    /**
     * The write order must match unmarshall and the order expected by the receiver, because fields
     * carry no tags.
     */
    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(cliType)
        out.putInt(cliVersion)
        return out
    }

    override fun seq(): Int {
        return seqId
    }

    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    /**
     * 12 bytes is three 4-byte ints, which must match what marshall writes.
     */
    override fun size(): Int {
        return 12
    }

    override fun toString(): String {
        StringBuilder().let {
            it.append(" PCS_GetBackPackClientVersionReq{")
            it.append("seqId=").append(seqId)
            it.append(",cliType=").append(cliType)
            it.append(",cliVersion=").append(cliVersion)
            it.append("}")
            return it.toString()
        }
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.int
            cliType = inByteBuffer.int
            cliVersion = inByteBuffer.int
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun uri(): Int {
        return URI
    }

    companion object {
        private const val URI = 330221
    }
}
