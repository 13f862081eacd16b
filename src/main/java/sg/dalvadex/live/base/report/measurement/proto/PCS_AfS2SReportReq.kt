/*
 * Holds a request message with a sequence number, several identifier strings, an event name and
 * value, and a string map, and converts it to and from a ByteBuffer. marshall, size and unmarshall
 * all walk the fields in one fixed order: seqId as a 4-byte int, then advertisingId, appsflyerId,
 * eventName, eventValue and idfv, then ext. size must report exactly the bytes marshall writes.
 * Adding, removing or reordering a field in one method without the other two breaks decoding on
 * the receiving side.
 */
package sg.dalvadex.live.base.report.measurement.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_AfS2SReportReq : IProtocol {
    companion object {
        /**
         * Fixed message identifier returned by uri(); it differs from the response class's value,
         * so the two message types are told apart by it.
         */
        private const val URI = 4618013
    }

    /**
     * First value on the wire; seq and setSeq read and replace it through the IProtocol interface.
     */
    var seqId = 0
    var advertisingId : String = ""
    // 当前事件在af的id
    var appsflyerId : String = ""
        set(value) {
            field = value
        }
    // 事件名
    var eventName : String = ""
        set(value) {
            field = value
        }
    // 事件参数
    var eventValue : String = ""
        set(value) {
            field = value
        }
    var idfv: String = ""
    /**
     * Written last; unmarshall hands this existing map to readMap rather than assigning a new one,
     * so the same map instance is kept.
     */
    var ext = mutableMapOf<String,String>()

    /**
     * Writes every field into out in wire order and returns the same buffer; out needs at least
     * size() bytes free, or putInt and the codec writes throw BufferOverflowException.
     */
    override fun marshall(out: ByteBuffer): ByteBuffer? {
        out.putInt(seqId)
        ProtoCodec.writeString(out, advertisingId)

        ProtoCodec.writeString(out, appsflyerId)

        ProtoCodec.writeString(out, eventName)

        ProtoCodec.writeString(out, eventValue)

        ProtoCodec.writeString(out, idfv)

        ProtoCodec.writeMap(out, ext, String::class.java)
        return out
    }

    override fun uri(): Int {
        return URI
    }

    override fun seq(): Int {
        return seqId
    }

    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    override fun size(): Int {
        var result = 0
        // Matches the single putInt of seqId in marshall.
        result += 4 //seq

        result += ProtoCodec.stringSize(advertisingId)

        result += ProtoCodec.stringSize(appsflyerId)

        result += ProtoCodec.stringSize(eventName)

        result += ProtoCodec.stringSize(eventValue)

        result += ProtoCodec.stringSize(idfv)

        result += ProtoCodec.mapSize(ext)

        return result
    }

    /**
     * Reads in marshall's order; if the buffer ends early, the BufferUnderflowException is
     * rethrown as InvalidProtocolData, and fields read before the failure keep their new values.
     */
    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.getInt()

            advertisingId = ProtoCodec.readString(inByteBuffer)

            appsflyerId = ProtoCodec.readString(inByteBuffer)

            eventName = ProtoCodec.readString(inByteBuffer)

            eventValue = ProtoCodec.readString(inByteBuffer)

            idfv = ProtoCodec.readString(inByteBuffer)

            ProtoCodec.readMap(inByteBuffer, ext, String::class.java, String::class.java)

        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    /**
     * Lists every field in wire order after the class name, which starts with a leading space.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append(" PCS_AfS2SReportReq")
        sb.append("{")
        sb.append("seqId=").append(seqId)
        sb.append(",advertisingId=").append(advertisingId)
        sb.append(",appsflyerId=").append(appsflyerId)
        sb.append(",eventName=").append(eventName)
        sb.append(",eventValue=").append(eventValue)
        sb.append(",idfv=").append(idfv)
        sb.append(",ext=").append(ext)
        sb.append("}")
        return sb.toString()
    }
}
