/*
 * Response message that returns a result code and a map from Int key to a list of UserToolInfo,
 * and hands that map to a ToolUsageSnapshot through getItemsFor. On the wire the message is seqId,
 * resCode, an entry count, and then each key followed by its list encoded by ProtoCodec.
 * unmarshall fills the existing map in place, so getItemsFor sees whatever was last decoded into
 * this object.
 */
package sg.dalvadex.live.protocol.payment.backpack

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import java.util.LinkedHashMap

import sg.cymeza.voicechat.AppLog
import sg.cymeza.voicechat.Marshallable
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.ToolUsageSnapshot
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData
import sg.dalvadex.live.protocol.payment.UserToolInfo

class PCS_GetUsingVItemRes : IProtocol {

    private var seqId = 0

    var resCode = 0
        private set

    /**
     * A LinkedHashMap keeps insertion order, so marshall writes entries in the order unmarshall
     * first stored them.
     */
    private var items: MutableMap<Int?, MutableList<UserToolInfo>>? = LinkedHashMap()

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(resCode)
        // An empty map is written as a single count of 0 with no entries after it.
        if (items?.isNotEmpty() == true) {
            out.putInt(items?.size ?: 0)
            // Each key is written by its runtime type, so an Int key such as 7 becomes one putInt
            // and its list follows right after. A null key matches no branch and throws
            // InvalidProtocolData.
            items?.forEach { (k, v) ->
                when (val key: Any? = k) {
                    is Byte -> out.put(key)
                    is Short -> out.putShort(key)
                    is Int -> out.putInt(key)
                    is Long -> out.putLong(key)
                    is String -> ProtoCodec.writeString(out, key)
                    is ByteArray -> ProtoCodec.writeBytes(out,
                        key)
                    else -> throw InvalidProtocolData("IProtoHelper::marshall invalid T type:+ $items")
                }
                ProtoCodec.writeList(out, v, UserToolInfo::class.java)
            }
        } else {
            out.putInt(0)
        }
        return out
    }

    override fun seq(): Int {
        return seqId
    }

    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    override fun size(): Int {
        var sum = 4 + 4
        if (items?.isNotEmpty() == true) {
            // entry count prefix
            sum += 4
            // Each entry adds its key width plus its list size. A one-entry map with an Int key
            // therefore totals 8 + 4 (count) + 4 (key) + sizeOfList(v).
            items?.forEach { (k, v) ->
                sum += when (val key: Any? = k) {
                    is Byte -> 1
                    is Short -> 2
                    is Int -> 4
                    is Long -> 8
                    is String -> ProtoCodec.sizeOfString(key)
                    is Marshallable -> (key as Marshallable).size()
                    is ByteArray -> key.size
                    else -> throw InvalidProtocolData("IProtoHelper::calSize invalid T type:+ $k")
                } + ProtoCodec.sizeOfList(v)
            }
        }
        return sum
    }

    override fun toString(): String =
        " PCS_GetUsingVItemRes{" + "seqId=" +
            seqId + ",resCode=" + resCode + ",items=" +
            items + "}"

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.int
            resCode = inByteBuffer.int
            // A buffer that ends right after resCode is not treated as an error. The case is
            // logged, and the map keeps its current contents.
            if (items != null && inByteBuffer.hasRemaining()) {
                val size =
                    inByteBuffer.int
                // Entries are added to whatever the map already holds. If a key repeats in the
                // stream, only its last list is kept, and its position stays where it was first
                // inserted.
                repeat(size) {
                    // key is read according to the map's key type (Int)
                    val k: Int = when (Int::class) {
                        Byte::class -> inByteBuffer.get()
                        Short::class -> inByteBuffer.getShort()
                        Int::class -> inByteBuffer.getInt()
                        Long::class -> inByteBuffer.getLong()
                        String::class -> ProtoCodec.readString(inByteBuffer)
                        ByteArray::class -> ProtoCodec.readBytes(inByteBuffer)
                        else -> throw InvalidProtocolData("IProtoHelper::unMarshall invalid T type:+ ${Int::class.javaObjectType}")
                    } as Int
                    // Each entry gets a fresh list, so no two keys share one list object.
                    val items1 = emptyList<UserToolInfo>().toMutableList()
                    ProtoCodec.readList(inByteBuffer,
                        items1, UserToolInfo::class.java)
                    items?.set(k, items1)
                }
            } else {
                AppLog.error("IProtoHelper::unMarshall",
                    "invalid map($items) or inBuffer don`t hasRemaining!")
            }
        } catch (e: BufferUnderflowException) {
            // Fields read before the underflow keep their new values when InvalidProtocolData is
            // thrown.
            throw InvalidProtocolData(
                e)
        }
    }

    override fun uri(): Int {
        return 337901
    }

    /**
     * The cast does not copy anything: the map passed to ToolUsageSnapshot is this object's own
     * map, or an empty map if none is held.
     */
    fun getItemsFor(userId: Int): ToolUsageSnapshot {
        @Suppress("UNCHECKED_CAST")
        return ToolUsageSnapshot(userId, (this.items ?: emptyMap<Int, List<UserToolInfo>>()) as Map<Int, List<UserToolInfo>>)
    }
}
