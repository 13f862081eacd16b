/*
 * Serializes one action record as a fixed 16-byte head (an 8-byte resourceId, then the 4-byte type
 * and timestamp ints) followed by the string-to-string reserve map via ProtoCodec. marshall, size
 * and unmarshall walk the fields in the same order, so the three must change together. Values go
 * in through the setters before marshall, and after unmarshall only resourceId has a getter.
 */
package sg.dalvadex.live.home.tab.home.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import java.util.LinkedHashMap

import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData
import sg.cymeza.voicechat.Marshallable

class ActionItem : Marshallable {
    private var resourceId: Long = 0
    private var type: Int = 0
    private var timestamp: Int = 0
    private var reserve = LinkedHashMap<String, String>()

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putLong(resourceId)
        out.putInt(type)
        out.putInt(timestamp)
        ProtoCodec.writeMap(out, reserve, String::class.java)
        return out
    }

    /**
     * Counts 8 + 4 + 4 = 16 fixed bytes plus whatever ProtoCodec reports for reserve, and the
     * total has to equal the bytes marshall writes.
     */
    override fun size(): Int {
        var size = 0
        size += 8
        size += 4
        size += 4
        size += ProtoCodec.mapSize(reserve)
        return size
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append(" ActionItem{")
        sb.append("resourceId=").append(resourceId)
        sb.append(",type=").append(type)
        sb.append(",timestamp=").append(timestamp)
        sb.append(",reserve=").append(reserve)
        sb.append("}")
        return sb.toString()
    }

    /**
     * A buffer that ends inside the fixed head makes getLong or getInt throw
     * BufferUnderflowException, which is rethrown as InvalidProtocolData.
     */
    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            resourceId = inByteBuffer.getLong()
            type = inByteBuffer.getInt()
            timestamp = inByteBuffer.getInt()
            ProtoCodec.readMap(inByteBuffer, reserve, String::class.java, String::class.java)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    fun setResourceId(resourceId: Long) {
        this.resourceId = resourceId
    }

    fun setType(type: Int) {
        this.type = type
    }

    fun getResourceId(): Long {
        return this.resourceId
    }

    fun setTimestamp(timestamp: Int) {
        this.timestamp = timestamp
    }
}
