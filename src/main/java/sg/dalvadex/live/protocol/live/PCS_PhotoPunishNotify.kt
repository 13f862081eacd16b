/*
 * Pushed notice about a punishment, identified by a type code and a scene code, with an extra
 * string map. unmarshall reads seqId, uid, punishType and punishScene as four Ints and then the
 * map, mirroring marshall. punishType and punishScene can be read publicly but only unmarshall
 * assigns them, and the companion names the type and scene codes and one ext key for callers.
 */
package sg.dalvadex.live.protocol.live

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_PhotoPunishNotify : IProtocol {

    companion object {
        private const val URI = 4740125
        const val PUNISH_TYPE_COVER_RECOMMEND_S = 1
        const val PUNISH_TYPE_COVER_RECOMMEND_A = 2
        const val PUNISH_TYPE_CLEAN = 3
        const val PUNISH_SCENE_COVER_RECOMMEND = 0x3
        const val PUNISH_SCENE_AVATAR = 0x2
        const val PUNISH_SCENE_COVER = 0x1
        const val EXT_KET_PENALTY_URL = "penalty_url"
    }

    private var seqId: Int = 0
    /**
     * uid is a 4-byte Int here, so it takes one Int slot between seqId and punishType on the wire.
     */
    private var uid: Int = 0
    var punishType: Int = 0
        private set
    var punishScene: Int = 0
        private set
    var ext: MutableMap<String, String> = mutableMapOf()


    override fun uri(): Int = URI

    override fun seq(): Int = seqId

    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(uid)
        out.putInt(punishType)
        out.putInt(punishScene)
        ProtoCodec.marshallMap(out, ext, String::class.java)
        return out
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.getInt()
            uid = inByteBuffer.getInt()
            punishType = inByteBuffer.getInt()
            punishScene = inByteBuffer.getInt()

            ProtoCodec.unmarshallMap(inByteBuffer, ext, String::class.java, String::class.java)
        } catch (th: BufferUnderflowException) {
            // Only a short buffer becomes InvalidProtocolData, and fields already read keep their
            // new values.
            throw InvalidProtocolData(th)
        }
    }

    /**
     * Four Ints, seqId, uid, punishType and punishScene, make the fixed 16 bytes, and ProtoCodec
     * adds the encoded size of ext.
     */
    override fun size(): Int = 16 + ProtoCodec.calcMapSize(ext)

    override fun toString(): String {
        val builder = StringBuilder(" PCS_PhotoPunishNotify{")
        builder.append("seqId=").append(seqId).append(",")
        builder.append("uid=").append(uid).append(",")
        builder.append("punishType=").append(punishType).append(",")
        builder.append("punishScene=").append(punishScene).append(",")
        builder.append("ext=").append(ext)
        builder.append("}")
        return builder.toString()
    }
}
