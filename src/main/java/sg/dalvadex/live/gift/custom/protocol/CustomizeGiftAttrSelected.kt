/*
 * Holds a user's finished choice for a customizable gift. It encodes attributeId, then matterId,
 * then the others map, in that order, and unmarshall reads them back in the same order.
 */
package sg.dalvadex.live.gift.custom.protocol

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

import sg.cymeza.voicechat.Marshallable
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

/**
 * 用户选择完的数据
 */
class CustomizeGiftAttrSelected : Marshallable {
    var attributeId: Int = 0
    var matterId: Int = 0
    var others: MutableMap<String, String> = mutableMapOf()

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(attributeId);
        out.putInt(matterId);
        ProtoCodec.writeMap(out, others, String::class.java);
        return out;
    }

    /**
     * Two 4-byte ints plus the map's encoded size. This must match what marshall writes.
     */
    override fun size(): Int {
        return 4 + 4 +
            ProtoCodec.encodedSizeOf(others);
    }

    override fun toString(): String {
        return " CustomizeGiftAttrSelected{" +
            "attributeId=" + attributeId +
            ",matterId=" + matterId +
            ",others=" + others +
            "}";
    }

    /**
     * Entries are read into the existing others map. A buffer that is too short surfaces as
     * InvalidProtocolData.
     */
    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            attributeId = inByteBuffer.getInt();
            matterId = inByteBuffer.getInt();
            ProtoCodec.readMap(inByteBuffer, others, String::class.java, String::class.java);
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e);
        }
    }
}
