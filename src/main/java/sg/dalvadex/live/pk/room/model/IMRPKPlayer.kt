/*
 * Holds one player's entry for a multi-room pk and converts it to and from a ByteBuffer.
 * unmarshall reads uid, beans and charm as ints, then nickname, headIcon and the ext map through
 * ProtoCodec. marshall writes the same fields in the same order, and size adds up their lengths.
 * Running out of bytes while reading is rethrown as InvalidProtocolData.
 */
package sg.dalvadex.live.pk.room.model

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.Marshallable
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class IMRPKPlayer : Marshallable {
    private var uid = 0
    private var beans = 0
    private var charm = 0
    private var nickname = ""
    private var headIcon = ""
    private var isGuest = false
    private var isMvp = false
    private var ext = linkedMapOf<String, String>()

    @Throws(InvalidProtocolData::class)
    @Override
    override fun unmarshall(inByteBuffer: ByteBuffer) {
        // The read order must match marshall exactly, because the fields are read by position with
        // no tags.
        try {
            uid = inByteBuffer.getInt()
            beans = inByteBuffer.getInt()
            charm = inByteBuffer.getInt()
            nickname = ProtoCodec.readString(inByteBuffer)
            headIcon = ProtoCodec.readString(inByteBuffer)
            ProtoCodec.readMap(inByteBuffer, ext, String::class.java, String::class.java)
            return
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    @Override
    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(uid);
        out.putInt(beans);
        out.putInt(charm);
        ProtoCodec.writeString(out, nickname);
        ProtoCodec.writeString(out, headIcon);
        ProtoCodec.writeMap(out, ext, String::class.java);
        return out;
    }

    @Override
    override fun size(): Int {
        // 12 covers the three 4-byte ints; the strings and the map take whatever ProtoCodec
        // reports for them.
        return 12 + ProtoCodec.stringSize(nickname) + ProtoCodec.stringSize(headIcon) + ProtoCodec.mapSize(ext);
    }

    override fun toString(): String {
        return " IMRPKPlayer{" + "uid=" + uid + ",beans=" + beans + ",charm=" + charm +
            ",nickname=" + nickname + ",headIcon=" + headIcon + ",ext=" + ext +

            "}";
    }
}
