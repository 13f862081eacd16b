/*
 * Response to a post publish: a sequence id, tiebaId, postId, a result code, a nested MapUintInfo,
 * a map of long ids to MapUintInfo and an extra string map. The nested MapUintInfo values encode
 * themselves. marshall, unmarshall and size keep the same field order around them.
 */
package sg.dalvadex.live.post.publish.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData
import sg.dalvadex.live.post.list.proto.MapUintInfo

class PCS_PublishTiebaPostRes : IProtocol {
    private var seqId: Int = 0
    private var tiebaId: Long = 0
    private var postId: Long = 0
    private var resCode: Int = 0
    private var postChangeInfo = MapUintInfo()
    private var tiebaList = mutableMapOf<Long, MapUintInfo>()
    private var extra = mutableMapOf<String, String>()

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putLong(tiebaId)
        out.putLong(postId)
        out.putInt(resCode)
        postChangeInfo.marshall(out)
        ProtoCodec.marshallMap(out, tiebaList, MapUintInfo::class.java)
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
        // 24 bytes cover seqId, tiebaId, postId and resCode (4 + 8 + 8 + 4), followed by the sizes
        // reported by the nested value and the two maps.
        return 4 + 8 + 8 + 4 + postChangeInfo.size() + ProtoCodec.mapSize(tiebaList) + ProtoCodec.mapSize(
            extra
        )
    }

    override fun toString(): String {
        return " PCS_PublishTiebaPostRes{seqId=$seqId," +
                "tiebaId=$tiebaId," +
                "postId=$postId," +
                "resCode=$resCode," +
                "postChangeInfo=$postChangeInfo," +
                "tiebaList=$tiebaList," +
                "extra=$extra}"
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.getInt()
            tiebaId = inByteBuffer.getLong()
            postId = inByteBuffer.getLong()
            resCode = inByteBuffer.getInt()
            // Fills the existing postChangeInfo instance in place rather than creating a new one.
            postChangeInfo.unmarshall(inByteBuffer)
            // Keys are passed as the boxed Long class because the map holds Long keys; marshall
            // above passes only the value class.
            ProtoCodec.unmarshallMap(inByteBuffer, tiebaList, Long::class.javaObjectType, MapUintInfo::class.java)
            ProtoCodec.unmarshallMap(inByteBuffer, extra, String::class.java, String::class.java)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun uri(): Int {
        return URI
    }

    /**
     * Returns the live map, not a copy.
     */
    fun getExtra(): MutableMap<String, String> {
        return extra
    }

    fun getResCode(): Int {
        return resCode
    }

    companion object {
        private const val URI = 320285
    }
}
