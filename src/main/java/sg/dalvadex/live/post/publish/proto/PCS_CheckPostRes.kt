/*
 * Response to the post check: a sequence id, a result code and an extra map of string pairs,
 * encoded in that order by marshall and read back in the same order by unmarshall. Callers read
 * the result through getResCode and getExtra, looking up extra entries by the key constants in the
 * companion object.
 */
package sg.dalvadex.live.post.publish.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_CheckPostRes : IProtocol {
    private var seqId: Int = 0
    private var resCode: Int = 0
    private var extra = mutableMapOf<String, String>()

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(resCode)
        ProtoCodec.marshallMap(out, extra, String::class.java)
        return out
    }

    override fun seq(): Int {
        return seqId
    }

    override fun setSeq(seq: Int) {
        seqId = seq
    }

    override fun size(): Int {
        // The 8 covers the two 4-byte ints, seqId and resCode.
        return 8 + ProtoCodec.mapSize(extra)
    }

    override fun toString(): String {
        return " PCS_CheckPostRes{seqId=$seqId," +
                "resCode=$resCode," +
                "extra=$extra}"
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.getInt()
            resCode = inByteBuffer.getInt()
            ProtoCodec.unmarshallMap(inByteBuffer, extra, String::class.java, String::class.java)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun uri(): Int {
        return URI
    }

    fun getResCode(): Int {
        return resCode
    }

    /**
     * Returns the live map, so changes the caller makes also change what marshall writes.
     */
    fun getExtra(): MutableMap<String, String> {
        return extra
    }

    companion object {
        private const val URI = 331037
        const val KEY_DENY_CANCEL_TS = "deny_cancel_ts"
        const val KEY_SERVER_NOW_TS = "server_now_ts"
        const val KEY_BAN_LABEL = "sub_label_id"
        const val KEY_BAN_APPLY_URL = "ban_apply_url"
        const val KEY_BAN_APPEAL_STATUS = "ban_appeal_status"
        /**
         * Status values are strings because extra maps strings to strings, so compare entries
         * against these constants, not against numbers.
         */
        const val APPEAL_STATUS_NOT = "0"
        const val APPEAL_STATUS_ENABLED = "1"
        const val APPEAL_STATUS_DOING = "2"
    }
}
