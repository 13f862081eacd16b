/*
 * Holds the reply to the batch post request: a result code, the posts as MapUintInfo entries, user
 * info keyed by Int, and an ext map. unmarshall reads seqId and resCode, then the list and the two
 * maps, in that order. The getters expose what it decoded, and marshall and size() mirror the same
 * layout.
 */
package sg.dalvadex.live.post.detail.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData
import sg.dalvadex.live.post.list.proto.MapStrInfo
import sg.dalvadex.live.post.list.proto.MapUintInfo

class PCS_BatchGetTiebaPostByPostIdRes : IProtocol {
    private var resCode = 0
    private var seqId = 0
    private val postList = mutableListOf<MapUintInfo>()
    private val userInfos = mutableMapOf<Int, MapStrInfo>()
    private var ext = mutableMapOf<String, String>()

    /**
     * The sequence seqId, resCode, postList, userInfos, ext must stay identical to unmarshall's.
     */
    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(resCode)
        ProtoCodec.marshallList(out, postList, MapUintInfo::class.java)
        ProtoCodec.marshallMap(out, userInfos, MapStrInfo::class.java)
        ProtoCodec.marshallMap(out, ext, String::class.java)
        return out
    }

    override fun seq(): Int {
        return seqId
    }

    override fun setSeq(seq: Int) {
        seqId = seq
    }

    override fun size(): Int {
        // 8 is seqId 4 + resCode 4; the collections add their codec-computed sizes.
        return 8 + ProtoCodec.listSize(postList) + ProtoCodec.mapSize(userInfos) + ProtoCodec.mapSize(ext)
    }

    override fun toString(): String {
        return (" PCS_BatchGetTiebaPostByPostIdRes{" + "seqId=" + seqId + ",resCode=" + resCode + ",postList=" + postList + ",userInfos=" + userInfos + ",ext=" + ext + "}")
    }

    fun getUserInfos(): MutableMap<Int, MapStrInfo> {
        return userInfos
    }

    @Throws(InvalidProtocolData::class)
    override fun unmarshall(inByteBuffer: ByteBuffer) {
        // A truncated buffer leaves earlier fields decoded and later ones untouched, and the
        // failure is reported as InvalidProtocolData.
        try {
            seqId = inByteBuffer.getInt()
            resCode = inByteBuffer.getInt()
            ProtoCodec.unmarshallList(inByteBuffer, postList, MapUintInfo::class.java)
            // The Integer key class matches the map's Int keys.
            ProtoCodec.unmarshallMap(inByteBuffer, userInfos, java.lang.Integer::class.java, MapStrInfo::class.java)
            ProtoCodec.unmarshallMap(inByteBuffer, ext, String::class.java, String::class.java)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun uri(): Int {
        return 324381
    }

    fun getResCode(): Int {
        return resCode
    }

    fun getPostList(): MutableList<MapUintInfo> {
        return postList
    }

    companion object {
        private val URI = 324381
    }
}
