/*
 * Binary message body for a city, made of five strings, two ints and a string map, written and
 * read in that fixed order through ProtoCodec. The marshall and unmarshall methods must stay in
 * step field for field. The size method must cover the same fields as marshall.
 */
package sg.dalvadex.live.home.location

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import java.util.LinkedHashMap
import sg.cymeza.voicechat.LogHelper2
import sg.cymeza.voicechat.Marshallable
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class CityInfo : Marshallable {

    var wikiData: String? = ""

    var preWikiData: String? = ""

    var name: String? = ""

    var preName: String? = ""

    var enName: String? = ""

    var isPop: Int = 0

    var popIndex: Int = 0

    /**
     * LinkedHashMap keeps the entries in the order they were added.
     */
    var ext: MutableMap<String, String> = LinkedHashMap()

    override fun marshall(out: ByteBuffer): ByteBuffer {
        ProtoCodec.marshallString(out, wikiData)
        ProtoCodec.marshallString(out, preWikiData)
        ProtoCodec.marshallString(out, name)
        ProtoCodec.marshallString(out, preName)
        ProtoCodec.marshallString(out, enName)
        // isPop and popIndex are written as raw 4-byte ints in the buffer's byte order, right
        // after the five strings.
        out.putInt(isPop)
        out.putInt(popIndex)
        ProtoCodec.marshallMap(out, ext, String::class.java)
        return out
    }

    /**
     * Passes enName, the summed sizes of the other four strings and 8 to LogHelper2.hashKey, then
     * adds the encoded size of ext.
     */
    override fun size(): Int {
        return LogHelper2.hashKey(
            enName,
            ProtoCodec.stringSize(preName) + ProtoCodec.stringSize(name) + ProtoCodec.stringSize(preWikiData) + ProtoCodec.stringSize(wikiData),
            8
        ) + ProtoCodec.mapSize(ext)
    }

    override fun toString(): String {
        return " CityInfo{" + "wikiData=" + wikiData + ",preWikiData=" + preWikiData + ",name=" + name + ",preName=" + preName + ",enName=" + enName + ",isPop=" + isPop + ",popIndex=" + popIndex + ",ext=" + ext + "}"
    }

    @Throws(InvalidProtocolData::class)
    override fun unmarshall(inByteBuffer: ByteBuffer) {
        // Running out of bytes mid-read is rethrown as InvalidProtocolData, and fields read before
        // the failure keep their new values.
        try {
            wikiData = ProtoCodec.unmarshallString(inByteBuffer)
            preWikiData = ProtoCodec.unmarshallString(inByteBuffer)
            name = ProtoCodec.unmarshallString(inByteBuffer)
            preName = ProtoCodec.unmarshallString(inByteBuffer)
            enName = ProtoCodec.unmarshallString(inByteBuffer)
            isPop = inByteBuffer.getInt()
            popIndex = inByteBuffer.getInt()
            // Reads into the existing ext map rather than assigning a new one.
            ProtoCodec.unmarshallMap(inByteBuffer, ext, String::class.java, String::class.java)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }
}
