/*
 * Encodes and decodes one entry record: an int id, three strings, an int showType and a string
 * map. marshall, unmarshall and size all walk these fields in the same order, so that shared
 * sequence defines the byte layout, and a change to one of the three must be made in the other two
 * as well.
 */
package sg.dalvadex.live.component.livegame.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.Marshallable
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class InterActEntrance : Marshallable {
    var id = 0
        private set
    var name = ""
        private set
    var icon = ""
        private set
    var link = ""
        private set
    private var showType: Int = 0
    /**
     * A LinkedHashMap keeps insertion order, so iterating ext returns entries in the order they
     * were added.
     */
    private var ext: MutableMap<String, String> = LinkedHashMap()


    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(id)
        ProtoCodec.writeString(out, name)
        ProtoCodec.writeString(out, icon)
        ProtoCodec.writeString(out, link)
        out.putInt(showType)
        ProtoCodec.writeMap(out, ext, String::class.java)

        return out
    }

    override fun size(): Int {
        // Each 4 is the width of one putInt, one for id and one for showType. The string and map
        // sizes come from ProtoCodec's size helpers for the same values that marshall writes.
        return 4 + ProtoCodec.stringSize(name) + ProtoCodec.stringSize(icon) + ProtoCodec.stringSize(link) + 4 + ProtoCodec.mapSize(ext)
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            id = inByteBuffer.int
            name = ProtoCodec.readString(inByteBuffer)
            icon = ProtoCodec.readString(inByteBuffer)
            link = ProtoCodec.readString(inByteBuffer)
            showType = inByteBuffer.int
            ProtoCodec.readMap(inByteBuffer, ext, String::class.java, String::class.java)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }

    }

    val showTypeValue: Int
        get() = showType

    override fun toString(): String {
        return " InterActEntrance{" +
                "id=" + id +
                ",name=" + name +
                ",icon=" + icon +
                ",link=" + link +
                ",showType=" + showType +
                ",ext=" + ext +
                "}"
    }
}
