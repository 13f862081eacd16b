/*
 * Response to the mic popup check: it decodes seqId, rescode, the limitPopup byte and the reserve
 * map, then serves as the ViewStateSource that JoinMicValidator.update() reads. isVisible() is
 * true for any nonzero limitPopup, and getIndex() takes limit_level from reserve.
 */
package sg.dalvadex.live.room.controllers.micconnect.checkmic

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.UnsignedInt
import sg.cymeza.voicechat.ViewStateSource
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

/**
 * 排麦弹窗校验
 */
class PCS_CheckMicPopupRes : IProtocol, ViewStateSource {
    companion object {
        private const val URI = 0x0001238C
    }

    private var seqId = 0

    // uint32
    private var rescode = 0

    // uint8 判断是否弹窗
    private var limitPopup: Byte = 0
    private var reserve: MutableMap<String, String> = mutableMapOf()

    fun getRescode(): Int {
        return rescode
    }

    override fun uri(): Int = URI

    override fun seq(): Int = seqId

    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    /**
     * With rescode 0 this is just !isVisible(): limitPopup 0 gives true and limitPopup 1 gives
     * false; a nonzero rescode always gives true.
     */
    override fun isEnabled(): Boolean {
        return rescode != 0 || !isVisible()
    }

    override fun isVisible(): Boolean {
        // The byte is signed, so 0xFF reads as -1 and still counts as visible.
        return limitPopup.toInt() != 0
    }

    override fun getIndex(): Int {
        // A missing or non-numeric value gives Int.MAX_VALUE; "3" gives 3.
        return reserve["limit_level"]?.toIntOrNull() ?: Int.MAX_VALUE
    }

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(rescode)
        out.put(limitPopup)
        ProtoCodec.marshallMap(out, reserve, String::class.java)
        return out
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            // Reads fields in marshall's order; size() counts 4 + 4 + 1 bytes plus the map, so a
            // new field must be added to all three.
            seqId = inByteBuffer.int
            rescode = inByteBuffer.int
            limitPopup = inByteBuffer.get()
            ProtoCodec.unmarshallMap(inByteBuffer, reserve, String::class.java, String::class.java)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun size(): Int =
        0 +
                4 +     // seqId
                4 +     // rescode
                1 +     // limitPopup byte
                ProtoCodec.mapSize(reserve)

    override fun toString(): String {
        return (" PCS_CheckMicPopupRes{" + "seqId=" + UnsignedInt.toUnsignedString(seqId) +
                ",rescode=" + rescode +
                ",limitPopup=" + limitPopup +
                ",reserve=" + reserve +
                "}")
    }
}
