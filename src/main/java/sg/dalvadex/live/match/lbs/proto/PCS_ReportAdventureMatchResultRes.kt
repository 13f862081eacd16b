/*
 * Holds the server's answer to the adventure match report. marshall and unmarshall move seqId and
 * then resCode as two ints, size gives their fixed 8 bytes, and uri names the message type.
 */
package sg.dalvadex.live.match.lbs.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_ReportAdventureMatchResultRes : IProtocol {

    companion object {
        private const val URI = 6146589
    }

    private var seqId = 0
    /**
     * Unlike seqId, this is public, so callers read the outcome straight from the property after
     * unmarshall.
     */
    var resCode = 0

    override fun marshall(out: ByteBuffer): ByteBuffer { // sg.cymeza.voicechat.svcapi.IProtocol
        out.putInt(seqId)
        out.putInt(resCode)
        return out
    }

    override fun seq(): Int { // sg.cymeza.voicechat.svcapi.IProtocol
        return seqId
    }

    override fun setSeq(seq: Int) { // sg.cymeza.voicechat.svcapi.IProtocol
        this.seqId = seq
    }

    override fun size(): Int { // sg.cymeza.voicechat.svcapi.IProtocol
        return 4 + 4
    }

    override fun toString(): String {
        return " PCS_ReportAdventureMatchResultRes{" + "seqId=" + seqId + ",resCode=" + resCode + "}"
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) { // sg.cymeza.voicechat.svcapi.IProtocol
        try {
            seqId = inByteBuffer.getInt()
            resCode = inByteBuffer.getInt()
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun uri(): Int { // sg.cymeza.voicechat.svcapi.IProtocol
        return URI
    }
}
