/*
 * Wraps a list of ActionItem records plus a reserve string map, written and read as a ProtoCodec
 * list followed by a ProtoCodec map. Each item goes through ActionItem's own marshalling, and
 * PCS_GetFortuneInfoReq carries these lists as the values of its showList map.
 */
package sg.dalvadex.live.home.tab.home.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.LinkedHashMap

import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData
import sg.cymeza.voicechat.Marshallable

class ActionList : Marshallable {
    private var list = ArrayList<ActionItem>()
    private var reserve = LinkedHashMap<String, String>()

    override fun marshall(out: ByteBuffer): ByteBuffer {
        ProtoCodec.writeList(out, list, ActionItem::class.java)
        ProtoCodec.writeMap(out, reserve, String::class.java)
        return out
    }

    override fun size(): Int {
        var size = 0
        size += ProtoCodec.listSize(list)
        size += ProtoCodec.mapSize(reserve)
        return size
    }

    /**
     * The list prints through each ActionItem.toString, so entries look like [ ActionItem{...}]
     * with that class's leading space.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append(" ActionList{")
        sb.append("list=").append(list)
        sb.append(",reserve=").append(reserve)
        sb.append("}")
        return sb.toString()
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            ProtoCodec.readList(inByteBuffer, list, ActionItem::class.java)
            ProtoCodec.readMap(inByteBuffer, reserve, String::class.java, String::class.java)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    /**
     * Returns the backing ArrayList itself, typed read-only; within this class it is filled only
     * by unmarshall.
     */
    fun getList(): List<ActionItem> {
        return list
    }
}
