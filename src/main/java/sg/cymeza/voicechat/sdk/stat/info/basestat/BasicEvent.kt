/*
 * A stats event that writes itself to a ByteBuffer in a fixed order and reads itself back in the
 * same order. The order is basicUri, length-prefixed data, four flag bytes, installType, then
 * loginType and registerType. size() gives the byte count that marshall needs, so the buffer can
 * be allocated first.
 */
package sg.cymeza.voicechat.sdk.stat.info.basestat

import java.io.Serializable
import java.nio.ByteBuffer

import sg.cymeza.voicechat.Marshallable
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.ProtocolUnmarshal
import sg.cymeza.voicechat.sdk.stat.info.basestat.proto.IInfo

class BasicEvent : IInfo, Marshallable, Serializable {
    @JvmField
    var needFillInfoInSDK: Boolean = false
    @JvmField
    var reportWithNoDelay: Boolean = false
    @JvmField
    var isBaseStaticsInfo: Boolean = false
    @JvmField
    var isStaticsInfo: Boolean = false
    /**
     * Fixed type identifier 1, while MmapCacheNode uses 3.
     */
    override fun uri(): Int {
        return 1
    }

    override fun unmarshall(byteBuffer: ByteBuffer) {
        basicUri = byteBuffer.getInt()
        // A null result becomes an empty array, so data is never null.
        data = ProtoCodec.unmarshallBytes(byteBuffer) ?: byteArrayOf()
        // Only byte value 1 reads as true, and any other byte reads as false.
        needFillInfoInSDK = byteBuffer.get() == 1.toByte()
        reportWithNoDelay = byteBuffer.get() == 1.toByte()
        isBaseStaticsInfo = byteBuffer.get() == 1.toByte()
        isStaticsInfo = byteBuffer.get() == 1.toByte()
        installType = byteBuffer.getInt()
        loginType = ProtocolUnmarshal.readString(byteBuffer)
        registerType = ProtocolUnmarshal.readString(byteBuffer)
    }

    /**
     * Field order must mirror unmarshall, because moving one field on either side shifts every
     * later read.
     */
    override fun marshall(byteBuffer: ByteBuffer): ByteBuffer {
        byteBuffer.putInt(basicUri)
        ProtoCodec.marshallBytes(byteBuffer, data)
        byteBuffer.put(if (needFillInfoInSDK) 1.toByte() else 0.toByte())
        byteBuffer.put(if (reportWithNoDelay) 1.toByte() else 0.toByte())
        byteBuffer.put(if (isBaseStaticsInfo) 1.toByte() else 0.toByte())
        byteBuffer.put(if (isStaticsInfo) 1.toByte() else 0.toByte())
        byteBuffer.putInt(installType)
        ProtoCodec.marshallString(byteBuffer, loginType)
        ProtoCodec.marshallString(byteBuffer, registerType)
        return byteBuffer
    }

    override fun size(): Int {
        // This counts 4 for basicUri, data plus its 4-byte length prefix, 4 for installType and
        // the four flag bytes, then both strings. With 10 data bytes that is 26 plus the two
        // string sizes.
        return 4 + data.size + 4 + 4 + 1 + 1 + 1 + 1 + ProtoCodec.stringSize(loginType) + ProtoCodec.stringSize(registerType)
    }

    @JvmField
    var basicUri: Int = 0
    @JvmField
    var data: ByteArray = byteArrayOf()
    @JvmField
    var installType: Int = 0
    @JvmField
    var loginType: String = ""
    @JvmField
    var registerType: String = ""
}
