/*
 * Encodes one user label as a positional record. The fields are an int item id, four strings for
 * name, colour, icon and base map, an 8-byte timestamp, a link string and a string-to-string map
 * of other values. marshall, unmarshall and size walk the fields in the same order, since the
 * format has no field tags. A change to the order or to a field type in one of them must be made
 * in all three, or decoding reads the wrong values. The response message decodes these items into
 * its labelItemArray.
 */
package sg.dalvadex.live.fame.protocol

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.Marshallable
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class UserLabelItemInfo : Marshallable {

  // fields
  private var itemId: Int = 0
  private var labelName = ""
  private var labelColorValue = ""
  private var labelIconUrl = ""
  private var labelBaseMapUrl = ""
  private var issueTimestamp = 0L
  private var linkUrl = ""
  /**
   * A LinkedHashMap keeps insertion order, so toString lists the entries in the order unmarshall
   * added them.
   */
  private var others: MutableMap<String, String> = LinkedHashMap()

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(this.itemId)
        ProtoCodec.writeString(out, this.labelName)
        ProtoCodec.writeString(out, this.labelColorValue)
        ProtoCodec.writeString(out, this.labelIconUrl)
        ProtoCodec.writeString(out, this.labelBaseMapUrl)
        out.putLong(this.issueTimestamp)
        ProtoCodec.writeString(out, this.linkUrl)
        // Values are written as String, matching the String key and value classes that unmarshall
        // passes to readMap.
        ProtoCodec.writeMap(out, this.others, String::class.java)
        return out
    }

    override fun size(): Int {
        // The fixed parts are the 4-byte itemId and the 8-byte issueTimestamp; the rest depends on
        // the current string and map contents.
        return 0 + 4 + ProtoCodec.sizeOfString(this.labelName) + ProtoCodec.sizeOfString(this.labelColorValue) + ProtoCodec.sizeOfString(this.labelIconUrl) + ProtoCodec.sizeOfString(this.labelBaseMapUrl) + 8 + ProtoCodec.sizeOfString(this.linkUrl) + ProtoCodec.sizeOfMap(this.others)
    }

    override fun toString(): String =
        StringBuilder()
            .append(" UserLabelItemInfo{itemId=")
            .append(this.itemId)
            .append(",labelName=")
            .append(this.labelName)
            .append(",labelColorValue=")
            .append(this.labelColorValue)
            .append(",labelIconUrl=")
            .append(this.labelIconUrl)
            .append(",labelBaseMapUrl=")
            .append(this.labelBaseMapUrl)
            .append(",issueTimestamp=")
            .append(this.issueTimestamp)
            .append(",linkUrl=")
            .append(this.linkUrl)
            .append(",others=")
            .append(this.others)
            .append("}")
            .toString()

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            this.itemId = inByteBuffer.getInt()
            this.labelName = ProtoCodec.readString(inByteBuffer)
            this.labelColorValue = ProtoCodec.readString(inByteBuffer)
            this.labelIconUrl = ProtoCodec.readString(inByteBuffer)
            this.labelBaseMapUrl = ProtoCodec.readString(inByteBuffer)
            this.issueTimestamp = inByteBuffer.getLong()
            this.linkUrl = ProtoCodec.readString(inByteBuffer)
            ProtoCodec.readMap(
                inByteBuffer,
                this.others,
                String::class.java,
                String::class.java
            )
        } catch (e: BufferUnderflowException) {
            // An underflow partway through leaves the fields read before it already replaced.
            throw InvalidProtocolData(e)
        }
    }
}
