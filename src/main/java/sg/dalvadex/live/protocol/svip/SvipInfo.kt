/*
 * Holds one user's record and encodes it for embedding in the response messages: status, level,
 * validity period, privilege list, badge assets, custom privilege ids and a string map. Scalars
 * come first on the wire (uid, isSvip, level, startTime, endTime). Then come the two date strings,
 * the list of SvipPrivilegeData, the two badge strings, the int list and the map. Most properties
 * can be read from outside but are set only by unmarshall, while uid and startTime are fully
 * private.
 */
package sg.dalvadex.live.protocol.svip

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

import sg.cymeza.voicechat.Marshallable
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class SvipInfo : Marshallable {

    companion object {

        const val PRIVILEGE_BAN = 1

        const val PRIVILEGE_KICK_OUT = 2

        const val PRIVILEGE_MUTE = 3
    }

    private var uid: Int = 0

    var isSvip: Int = 0
        private set

    var level: Int = 0
        private set

    var startDate: String = ""
        private set

    var endDate: String = ""
        private set

    private var startTime: Int = 0

    var endTime: Int = 0
        private set

    /**
     * The setter is private, but the list itself is mutable. Callers can still add or remove
     * elements, and that changes what marshall writes.
     */
    var privilege: MutableList<SvipPrivilegeData> = mutableListOf()
        private set

    var badgeStaticImg: String = ""
        private set

    var badgeMp4: String = ""
        private set

    var customPrivilege: MutableList<Int> = mutableListOf()
        private set

    var ext: MutableMap<String, String> = mutableMapOf()
        private set

    /**
     * Overwrites the decoded level with -1. marshall and toString then report -1 until the next
     * unmarshall replaces it.
     */
    fun resetLevel() {
        this.level = -1
    }

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(uid)
        out.putInt(isSvip)
        out.putInt(level)
        // startTime and endTime are written before the date strings, which differs from the
        // declaration order. unmarshall must mirror this order.
        out.putInt(startTime)
        out.putInt(endTime)
        ProtoCodec.marshallString(out, startDate)
        ProtoCodec.marshallString(out, endDate)
        ProtoCodec.marshallList(out, privilege, SvipPrivilegeData::class.java)
        ProtoCodec.marshallString(out, badgeStaticImg)
        ProtoCodec.marshallString(out, badgeMp4)
        // Int::class.javaObjectType passes the boxed Integer class, which matches the List<Int>
        // element type rather than primitive int.
        ProtoCodec.marshallList(out, customPrivilege, Int::class.javaObjectType)
        ProtoCodec.marshallMap(out, ext, String::class.java)
        return out
    }

    override fun size(): Int {
        return 4 + 4 + 4 + 4 + 4 +
            ProtoCodec.calcStringSize(startDate) +
            ProtoCodec.calcStringSize(endDate) +
            ProtoCodec.calcListSize(privilege) +
            ProtoCodec.calcStringSize(badgeStaticImg) +
            ProtoCodec.calcStringSize(badgeMp4) +
            ProtoCodec.calcListSize(customPrivilege) +
            ProtoCodec.calcMapSize(ext)
    }

    override fun toString(): String {
        return " SvipInfo{" +
            "uid=" + uid +
            ",isSvip=" + isSvip +
            ",level=" + level +
            ",startTime=" + startTime +
            ",endTime=" + endTime +
            ",startDate=" + startDate +
            ",endDate=" + endDate +
            ",privilege=" + privilege +
            ",badgeStaticImg=" + badgeStaticImg +
            ",badgeMp4=" + badgeMp4 +
            ",customPrivilege=" + customPrivilege +
            ",ext=" + ext +
            '}'
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            uid = inByteBuffer.int
            isSvip = inByteBuffer.int
            level = inByteBuffer.int
            startTime = inByteBuffer.int
            endTime = inByteBuffer.int
            startDate = ProtoCodec.unmarshallString(inByteBuffer)
            endDate = ProtoCodec.unmarshallString(inByteBuffer)
            ProtoCodec.unmarshallList(inByteBuffer, privilege, SvipPrivilegeData::class.java)
            badgeStaticImg = ProtoCodec.unmarshallString(inByteBuffer)
            badgeMp4 = ProtoCodec.unmarshallString(inByteBuffer)
            // privilege, customPrivilege and ext are passed to ProtoCodec as targets to fill,
            // instead of being reassigned like the scalar and string fields.
            ProtoCodec.unmarshallList(inByteBuffer, customPrivilege, Int::class.javaObjectType)
            ProtoCodec.unmarshallMap(inByteBuffer, ext, String::class.java, String::class.java)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }
}
