/*
 * Holds one user returned by search as a numeric id plus a string map of extra attributes. It
 * converts to and from the layout the search responses use: a 4-byte id followed by the map as
 * ProtoCodec encodes it. size() has to match what marshall writes so that a buffer can be sized
 * before encoding.
 */
package sg.dalvadex.live.search.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.Marshallable
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class AppUserInfo : Marshallable {
    private var id: Int = 0
    /**
     * LinkedHashMap keeps insertion order, so toString and marshall walk entries in the order they
     * were added.
     */
    private var infos: MutableMap<String, String> =
        LinkedHashMap()

    /**
     * @return Returns the id.
     */
    fun getId(): Int {
        return id
    }

    /**
     * @return Returns the infos.
     */
    fun getInfos(): Map<String, String> {
        // Returns the backing map itself, typed read-only, not a copy.
        return infos
    }

    override fun toString(): String {
        val sb = StringBuilder(" AppUserInfo{")
        sb.append("id=").append(id)
        sb.append(",infos=").append(infos)
        sb.append("}")
        return sb.toString()
    }

  override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(this.id)
        ProtoCodec.marshallMap(out, this.infos,String::class.java)
        return out
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            this.id = inByteBuffer.getInt()
            ProtoCodec.unmarshallMap(inByteBuffer, this.infos,String::class.java,String::class.java)
        } catch (e: BufferUnderflowException) {
            throw  InvalidProtocolData(e)
        }

    }

    override fun size(): Int {
        // 4 bytes for the id plus the encoded size of the map.
        return 4 + ProtoCodec.calcMapSize(this.infos)
    }

    companion object {
        const val KEY_USER_ID = "user_id"
        const val KEY_RELATION = "f_rel"


    }
}
