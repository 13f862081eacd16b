/*
 * Bundles client details: an IP string, a version code, a device id, a security packet, an OS type
 * and a string map. Every field except osType and others is filled from helper calls when the
 * object is constructed, so a new instance reflects the state at that moment. marshall writes the
 * fields in declaration order, unmarshall reads them back in that order, and size must agree with
 * both.
 */
package sg.dalvadex.live.protocol.payment

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.AppInfo2
import sg.cymeza.voicechat.BlastGiftHelper
import sg.cymeza.voicechat.Marshallable
import sg.cymeza.voicechat.PayChannelUtils
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.UserInfoHelper
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class SendGiftRiskControlInfo : Marshallable {
    private var clientIp = BlastGiftHelper.intToIpString(UserInfoHelper.getLoginState())
    private var clientVersion = AppInfo2.versionCode()
    private var deviceid = UserInfoHelper.SafeUserInfo.getUserDisplayIdSafe()
    /**
     * Created once per instance by PayChannelUtils, so each marshall reuses the same packet until
     * unmarshall replaces it.
     */
    private var securityPacket = PayChannelUtils.createSecurityPacket()
    private var osType = 1

    private var others: Map<String, String> = LinkedHashMap()

    override fun marshall(out: ByteBuffer): ByteBuffer {
        ProtoCodec.writeString(out, clientIp)
        out.putInt(clientVersion)
        ProtoCodec.writeString(out, deviceid)
        ProtoCodec.writeString(out, securityPacket)
        out.putInt(osType)
        ProtoCodec.writeMap(out, others, String::class.java)
        return out
    }

    /**
     * Three strings, plus clientVersion and osType as two 4-byte ints, plus the map.
     */
    override fun size(): Int = ProtoCodec.stringSize(securityPacket) +
        ProtoCodec.stringSize(deviceid) + ProtoCodec.stringSize(clientIp) + 4 + 4 +
        ProtoCodec.mapSize(others)

    override fun toString(): String = " SendGiftRiskControlInfo{clientIp=$clientIp,clientVersion=$clientVersion,deviceid=$deviceid,securityPacket=$securityPacket,osType=$osType,others=$others}"

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            clientIp = ProtoCodec.readString(inByteBuffer)
            clientVersion = inByteBuffer.int
            deviceid = ProtoCodec.readString(inByteBuffer)
            securityPacket = ProtoCodec.readString(inByteBuffer)
            osType = inByteBuffer.int
            ProtoCodec.readMap(inByteBuffer, others, String::class.java, String::class.java)
        } catch (cause: BufferUnderflowException) {
            throw InvalidProtocolData(cause)
        }
    }
}
