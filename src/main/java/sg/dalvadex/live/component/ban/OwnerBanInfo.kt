/*
 * Wire model for one ban entry. It holds three 32-bit ints (denyType, punishType and leftTime),
 * followed by a string-to-string reserve map encoded by ProtoCodec. marshall and unmarshall use
 * the same field order, and size gives the encoded length.
 */
package sg.dalvadex.live.component.ban

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.Marshallable
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class OwnerBanInfo : Marshallable {
    var denyType: Int = 0
        private set
    private var punishType: Int = 0
    /**
     * Seconds left on the ban. BanSessionModel adds this to the current time in seconds to get the
     * end time.
     */
    var leftTime: Int = 0
        private set
    private var reserve: MutableMap<String, String> = LinkedHashMap<String, String>()

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(this.denyType)
        out.putInt(this.punishType)
        out.putInt(this.leftTime)
        ProtoCodec.marshallMap(out, this.reserve, String::class.java)
        return out
    }

    override fun size(): Int {
        // The three 4-byte ints make 12 bytes. The map's length comes from ProtoCodec and must
        // match what marshallMap writes.
        var size = 12 // denyType + punishType + leftTime
        size += ProtoCodec.mapSize(this.reserve)
        return size
    }

    override fun toString(): String {
        return " OwnerBanInfo" +
                "{denyType=" + this.denyType +
                ",punishType=" + this.punishType +
                ",leftTime=" + this.leftTime +
                ",reserve=" + this.reserve +
                "}"
    }

    @Throws(InvalidProtocolData::class)
    override fun unmarshall(inByteBuffer: ByteBuffer) {
        // Reads use whatever byte order the caller set on the buffer.
        try {
            this.denyType = inByteBuffer.getInt()
            this.punishType = inByteBuffer.getInt()
            this.leftTime = inByteBuffer.getInt()
            ProtoCodec.unmarshallMap(
                inByteBuffer,
                this.reserve,
                String::class.java,
                String::class.java
            )
        } catch (e: BufferUnderflowException) {
            // A truncated buffer is reported as InvalidProtocolData, which BanSessionModel catches
            // to drop the push.
            throw InvalidProtocolData(e)
        }
    }

    companion object {
        const val DENY_TYPE_TALK: Int = 8
        const val DENY_TYPE_BAN_MODIFY_LIVE_THEME: Int = 71
        const val DENY_TYPE_BAN_MODIFY_LIVE_NOTICE: Int = 106
    }
}
