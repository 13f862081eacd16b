/*
 * Describes one room found by search. It implements Marshallable only, not IProtocol, so it
 * carries no uri or sequence number. Every property has a private setter, so values arrive only
 * through unmarshall, and marshall writes them back out in the same order. With default values,
 * marshall writes a zero roomId and uid, empty strings and an empty map.
 */
package sg.dalvadex.live.search.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.Marshallable
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class SearchRoomInfo : Marshallable {
    var roomId: Long = 0
        private set
    var roomTopic = ""
        private set
    var audienceNum = 0
        private set
    var roomCoverUrl = ""
        private set
    var liveTags = ""
        private set
    var micUsers = ""
        private set
    var uid = 0
        private set
    var userName = ""
        private set
    var userCoverUrl = ""
        private set
    var reserve: MutableMap<String, String> = LinkedHashMap()
        private set

    override fun toString(): String {
        return " SearchRoomInfo{" + "roomId=" + roomId +
                ",roomTopic=" + roomTopic +
                ",audienceNum=" + audienceNum +
                ",roomCoverUrl=" + roomCoverUrl +
                ",liveTags=" + liveTags +
                ",micUsers=" + micUsers +
                ",uid=" + uid +
                ",userName=" + userName +
                ",userCoverUrl=" + userCoverUrl +
                ",reserve=" + reserve +
                "}"
    }

    /**
     * The fixed-width parts total 16 bytes: 8 for roomId and 4 each for audienceNum and uid. Every
     * other field is variable and sized by ProtoCodec.
     */
    override fun size(): Int {
        var size = 0
        size += 8
        size += ProtoCodec.calcStringSize(roomTopic)
        size += 4
        size += ProtoCodec.calcStringSize(roomCoverUrl)
        size += ProtoCodec.calcStringSize(liveTags)
        size += ProtoCodec.calcStringSize(micUsers)
        size += 4
        size += ProtoCodec.calcStringSize(userName)
        size += ProtoCodec.calcStringSize(userCoverUrl)
        size += ProtoCodec.calcMapSize(reserve)
        return size
    }

    override fun marshall(out: ByteBuffer): ByteBuffer {
        // The field order here is the wire contract: unmarshall and size must list the same ten
        // fields in the same sequence.
        out.putLong(roomId)
        ProtoCodec.marshallString(out, roomTopic)
        out.putInt(audienceNum)
        ProtoCodec.marshallString(out, roomCoverUrl)
        ProtoCodec.marshallString(out, liveTags)
        ProtoCodec.marshallString(out, micUsers)
        out.putInt(uid)
        ProtoCodec.marshallString(out, userName)
        ProtoCodec.marshallString(out, userCoverUrl)
        ProtoCodec.marshallMap(out, reserve, String::class.java)
        return out
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            roomId = inByteBuffer.getLong()
            roomTopic = ProtoCodec.unmarshallString(inByteBuffer)
            audienceNum = inByteBuffer.getInt()
            roomCoverUrl = ProtoCodec.unmarshallString(inByteBuffer)
            liveTags = ProtoCodec.unmarshallString(inByteBuffer)
            micUsers = ProtoCodec.unmarshallString(inByteBuffer)
            uid = inByteBuffer.getInt()
            userName = ProtoCodec.unmarshallString(inByteBuffer)
            userCoverUrl = ProtoCodec.unmarshallString(inByteBuffer)
            // reserve is filled in place, so the map exposed through the getter stays the same
            // instance.
            ProtoCodec.unmarshallMap(inByteBuffer, reserve, String::class.java, String::class.java)
        } catch (e: BufferUnderflowException) {
            // Truncated input becomes InvalidProtocolData, and earlier fields are already
            // overwritten.
            throw InvalidProtocolData(e)
        }
    }
}
