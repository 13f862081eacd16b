/*
 * One month coupon entry, holding an id string, a threshold, diamonds per coupon and a
 * string-to-string map of extras. The entry is encoded in that order, and unmarshall mirrors
 * marshall so that a round trip reproduces the same bytes.
 */
package sg.dalvadex.live.recharge.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import java.util.LinkedHashMap
import sg.cymeza.voicechat.Marshallable
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class ValidMonthCoupon : Marshallable {
    var couponId: String = ""
        private set
    var threshold: Int = 0
        private set

    var diamPerCoupon: Int = 0
        private set

    /**
     * LinkedHashMap keeps decode order, so marshall writes the extras back in the order they
     * arrived.
     */
    private var ext: MutableMap<String, String> = LinkedHashMap()

    override fun marshall(out: ByteBuffer): ByteBuffer {
        ProtoCodec.marshallString(out, couponId)
        out.putInt(threshold)
        out.putInt(diamPerCoupon)
        ProtoCodec.marshallMap(out, this.ext, String::class.java)
        return out
    }

    override fun size(): Int {
        // The two ints give 8 bytes, plus the string and map sizes from ProtoCodec. This must stay
        // in step with marshall.
        return 8 + ProtoCodec.stringSize(couponId) +
                ProtoCodec.mapSize(this.ext)
    }

    public override fun toString(): String {
        return " ValidMonthCoupon{" + "couponId=" + couponId + ",threshold=" + threshold + ",diamPerCoupon=" + diamPerCoupon + ",ext=" + this.ext +
                "}"
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            couponId = ProtoCodec.unmarshallString(inByteBuffer)
            threshold = inByteBuffer.int
            diamPerCoupon = inByteBuffer.int
            ProtoCodec.unmarshallMap(inByteBuffer, this.ext, String::class.java, String::class.java)
        } catch (e: BufferUnderflowException) {
            // A truncated entry surfaces as InvalidProtocolData. Fields decoded before the
            // shortfall keep their new values.
            throw InvalidProtocolData(e)
        }
    }
}
