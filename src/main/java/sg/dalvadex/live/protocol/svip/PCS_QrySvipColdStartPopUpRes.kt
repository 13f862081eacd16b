/*
 * Decodes a response whose body, after the sequence number, holds a result code, a status type, a
 * nested SvipInfo, a nested SvipUpgradeInfo, a pop-up flag, a day string and a millisecond
 * timestamp. Callers can read these properties but not set them, and only unmarshall fills them.
 * The buffer carries no field tags, so unmarshall must read the fields in exactly the order
 * marshall writes them.
 */
package sg.dalvadex.live.protocol.svip

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_QrySvipColdStartPopUpRes : IProtocol {

    companion object {

        private const val URI = 5126383
    }

    private var seqId: Int = 0

    var resCode: Int = 0
        private set

    var svipStatusType: Int = 0
        private set

    /**
     * Starts as an empty instance that unmarshall fills in place rather than replacing, so a
     * reused response object decodes into the same nested object.
     */
    var svipInfo: SvipInfo = SvipInfo()
        private set

    var svipUpgradeInfo: SvipUpgradeInfo = SvipUpgradeInfo()
        private set

    var needPopUp: Int = 0
        private set

    var eventDay: String = ""
        private set

    var pushMillsTime: Long = 0
        private set

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(resCode)
        out.putInt(svipStatusType)
        svipInfo.marshall(out)
        svipUpgradeInfo.marshall(out)
        out.putInt(needPopUp)
        ProtoCodec.marshallString(out, eventDay)
        out.putLong(pushMillsTime)
        return out
    }

    override fun seq(): Int {
        return seqId
    }

    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    /**
     * The fixed part is 4+4+4+4+8 = 24 bytes for the five ints and the long. The nested objects
     * and the string add their own encoded sizes on top of that.
     */
    override fun size(): Int {
        return 4 + 4 + 4 + svipInfo.size() + svipUpgradeInfo.size() + 4 + ProtoCodec.calcStringSize(eventDay) + 8
    }

    override fun toString(): String {
        return " PCS_QrySvipColdStartPopUpRes{" +
            "seqId=" + seqId +
            ",resCode=" + resCode +
            ",svipStatusType=" + svipStatusType +
            ",svipInfo=" + svipInfo +
            ",svipUpgradeInfo=" + svipUpgradeInfo +
            ",needPopUp=" + needPopUp +
            ",eventDay=" + eventDay +
            ",pushMillsTime=" + pushMillsTime +
            '}'
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.int
            resCode = inByteBuffer.int
            svipStatusType = inByteBuffer.int
            svipInfo.unmarshall(inByteBuffer)
            svipUpgradeInfo.unmarshall(inByteBuffer)
            needPopUp = inByteBuffer.int
            eventDay = ProtoCodec.unmarshallString(inByteBuffer)
            pushMillsTime = inByteBuffer.long
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun uri(): Int {
        return URI
    }
}
