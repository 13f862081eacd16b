/*
 * Describes a single privilege entry, which SvipInfo keeps in its privilege list and encodes
 * element by element. Its layout is a type int, then four strings (name, description, icon, modal
 * image), then item type and item id ints, then a string map. No property can be set from outside,
 * and ext has no getter at all, so it travels only through marshall, unmarshall and toString.
 */
package sg.dalvadex.live.protocol.svip

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

import sg.cymeza.voicechat.Marshallable
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class SvipPrivilegeData : Marshallable {

    var type: Int = 0
        private set

    var name: String = ""
        private set

    var pageDesc: String = ""
        private set

    var pageIcon: String = ""
        private set

    var pageModalImg: String = ""
        private set

    var itemType: Int = 0
        private set

    var itemId: Int = 0
        private set

    private var ext: MutableMap<String, String> = mutableMapOf()

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(type)
        ProtoCodec.marshallString(out, name)
        ProtoCodec.marshallString(out, pageDesc)
        ProtoCodec.marshallString(out, pageIcon)
        ProtoCodec.marshallString(out, pageModalImg)
        out.putInt(itemType)
        out.putInt(itemId)
        ProtoCodec.marshallMap(out, ext, String::class.java)
        return out
    }

    /**
     * The three 4-byte ints give 12 fixed bytes, and the rest comes from the four strings and the
     * map. The result therefore changes whenever those values change, for example after decoding.
     */
    override fun size(): Int {
        return 4 +
            ProtoCodec.calcStringSize(name) +
            ProtoCodec.calcStringSize(pageDesc) +
            ProtoCodec.calcStringSize(pageIcon) +
            ProtoCodec.calcStringSize(pageModalImg) +
            4 + 4 +
            ProtoCodec.calcMapSize(ext)
    }

    override fun toString(): String {
        return " SvipPrivilegeData{" +
            "type=" + type +
            ",name=" + name +
            ",pageDesc=" + pageDesc +
            ",pageIcon=" + pageIcon +
            ",pageModalImg=" + pageModalImg +
            ",itemType=" + itemType +
            ",itemId=" + itemId +
            ",ext=" + ext +
            '}'
    }

    /**
     * A short buffer makes this read fail partway through. Fields already assigned keep their new
     * values, and later ones keep their old values.
     */
    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            type = inByteBuffer.int
            name = ProtoCodec.unmarshallString(inByteBuffer)
            pageDesc = ProtoCodec.unmarshallString(inByteBuffer)
            pageIcon = ProtoCodec.unmarshallString(inByteBuffer)
            pageModalImg = ProtoCodec.unmarshallString(inByteBuffer)
            itemType = inByteBuffer.int
            itemId = inByteBuffer.int
            ProtoCodec.unmarshallMap(inByteBuffer, ext, String::class.java, String::class.java)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }
}
