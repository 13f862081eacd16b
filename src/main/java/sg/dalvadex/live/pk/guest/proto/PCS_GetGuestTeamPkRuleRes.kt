/*
 * Carries a reply made of six 32-bit integers: a sequence id, a result code and four rule values.
 * marshall writes them in one fixed order and unmarshall reads them back in that same order.
 * size() reports the byte count that both rely on. Only enablePkTbox has its own getter, and the
 * sequence id goes through seq and setSeq.
 */
package sg.dalvadex.live.pk.guest.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

import sg.cymeza.voicechat.UnsignedInt
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_GetGuestTeamPkRuleRes : IProtocol {
    private var seqId: Int = 0
    private var resCode: Int = 0
    private var enableHostExtraPrize: Int = 0
    private var charmThreshold: Int = 0
    private var prizeUpbound: Int = 0
    private var enablePkTbox: Int = 0

    /**
     * Writes 24 bytes in the buffer's byte order. The caller must leave at least size() bytes
     * free, or putInt throws BufferOverflowException.
     */
    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(resCode)
        out.putInt(enableHostExtraPrize)
        out.putInt(charmThreshold)
        out.putInt(prizeUpbound)
        out.putInt(enablePkTbox)

        return out
    }

    override fun seq(): Int {
        return seqId
    }

    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    override fun size(): Int {
       // Six Int fields at 4 bytes each gives 6 × 4 = 24.
       return 24
    }

    override fun toString(): String {
        // seqId is printed through UnsignedInt.toUnsignedString, while the other fields print as
        // signed Int values.
        return " PCS_GetGuestTeamPkRuleRes{" +
                "seqId=" + UnsignedInt.toUnsignedString(seqId) +
                ",resCode=" + resCode +
                ",enableHostExtraPrize=" + enableHostExtraPrize +
                ",charmThreshold=" + charmThreshold +
                ",prizeUpbound=" + prizeUpbound +
                ",enableBoxPrize=" + enablePkTbox + "}"
    }

    @Throws(InvalidProtocolData::class)
    override fun unmarshall(inByteBuffer: ByteBuffer) {
        // Fields are assigned as they are read, so an underflow on the fourth getInt leaves seqId,
        // resCode and enableHostExtraPrize updated and the rest unchanged.
        try {
            seqId = inByteBuffer.getInt()
            resCode = inByteBuffer.getInt()
            enableHostExtraPrize = inByteBuffer.getInt()
            charmThreshold = inByteBuffer.getInt()
            prizeUpbound = inByteBuffer.getInt()
            enablePkTbox = inByteBuffer.getInt()
        } catch (exception: BufferUnderflowException) {
            throw InvalidProtocolData(exception)
        }
    }

    override fun uri(): Int {
       return URI
    }

    fun getEnablePkTbox(): Int {
        return enablePkTbox
    }

    companion object {
        private const val URI: Int = 660975
    }
}
