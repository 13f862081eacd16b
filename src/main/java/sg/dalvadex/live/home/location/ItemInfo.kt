/*
 * Carries a numeric id and an ordered string map over the wire through the Marshallable contract.
 * marshall writes the id as 8 bytes and then the map, size counts the same bytes, and unmarshall
 * reads them back in that order.
 */
package sg.dalvadex.live.home.location

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import java.util.LinkedHashMap

import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData
import sg.cymeza.voicechat.Marshallable

class ItemInfo : Marshallable {
  var id: Long = 0
  var info: MutableMap<String, String> = LinkedHashMap()

  override fun marshall(out: ByteBuffer): ByteBuffer {
    out.putLong(this.id)
    ProtoCodec.writeMap(out, this.info, String::class.java)
    return out
  }

  override fun size(): Int {
    return 8 + ProtoCodec.sizeOfMap(info)
  }

  override fun unmarshall(inByteBuffer: ByteBuffer) {
    try {
      id = inByteBuffer.long
      ProtoCodec.readMap(inByteBuffer, info, String::class.java, String::class.java)
    } catch (e: BufferUnderflowException) {
      throw InvalidProtocolData(e)
    }
  }

  override fun toString(): String {
    return " ItemInfo{" +
      "id=" + id +
      ",info=" + info +
      '}'
  }
}
