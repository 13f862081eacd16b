/*
 * One currency-type key made of an app id and a currency type, each encoded as an Int. The request
 * message uses it as a list element.
 */
package sg.dalvadex.live.manager.payment

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.Marshallable
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

public class PlatformVMTypeKey : Marshallable {

    /** 当前客户端业务编号 */
    private var appid: Int = 126

    /** 当前货币类型 */
    public var vmtype: Int = 0

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(this.appid)
        out.putInt(this.vmtype)
        return out
    }

    override fun size(): Int {
        // Two Ints, appid and vmtype, so the size is always 8 bytes.
        return 8
    }

    override fun toString(): String {
        return " PlatformVMTypeKey{" + "appid=" + this.appid + ",vmtype=" + this.vmtype + "}"
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            // Overwrites the default appid with the value read from the buffer, so the default
            // only stays on keys built locally.
            this.appid = inByteBuffer.int
            this.vmtype = inByteBuffer.int
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

}
