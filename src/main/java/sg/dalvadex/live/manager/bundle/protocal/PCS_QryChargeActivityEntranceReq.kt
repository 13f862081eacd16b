/*
 * Request message holding a sequence id and a platform value, encoded as two 4-byte ints in that
 * order for 8 bytes in all. Callers set the sequence through setSeq and may call
 * setDefaultPlatform before marshalling; otherwise platform is written as 0.
 */
package sg.dalvadex.live.manager.bundle.protocal

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_QryChargeActivityEntranceReq : IProtocol {

    companion object {
        private const val URI = 5124847
    }

    private var seqId = 0

    private var platform = 0

    /**
     * Returns the same number as URI, which identifies this message type.
     */
    override fun uri(): Int = 5124847

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)

        out.putInt(platform)

        return out
    }

    override fun size(): Int {
        return 8
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try
        {
            this.seqId = inByteBuffer.getInt()
            this.platform = inByteBuffer.getInt()

        }
        catch (e : BufferUnderflowException) { throw InvalidProtocolData(e) }

    }

    override fun setSeq(seq: Int) {
        this.seqId = seq
    }

    override fun seq(): Int {
        return this.seqId
    }


    override fun toString(): String {
        return " PCS_QryChargeActivityEntranceReq{"+"seqId=" + this.seqId+",platform=" + this.platform+"}".trimIndent()+""
    }

    fun setDefaultPlatform(){
        this.platform = 1
    }

}
