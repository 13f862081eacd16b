/*
 * Decodes the server's reply to an all-category search. The reply holds a result code, app id,
 * sequence id and 8-byte log id, then the matched users as AppUserInfo entries, the matched rooms
 * as SearchRoomInfo entries, and a reserve map. unmarshall fills these in that fixed order, and
 * marshall writes the same layout, so the two must change together. resCode and logId are public
 * to read, but only unmarshall assigns them.
 */
package sg.dalvadex.live.search.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

/**
 * 搜索全量的返回：userInfos 为搜到的用户，rooms 为搜到的房间。
 *
 *     int resCode
 *     int appId
 *     int seqId
 *     long logId
 *     list<AppUserInfo> userInfos
 *     list<SearchRoomInfo> rooms
 *     map<string, string> reserve
 */
class PCS_SearchAllRes : IProtocol {
    var resCode: Int = 0
        private set
    private var appId: Int = 0
    private var seqId: Int = 0
    var logId: Long = 0
        private set
    /**
     * Declared val, so decoding writes into this same list object instead of replacing it.
     */
    val userInfos: MutableList<AppUserInfo> =
        ArrayList()
    val rooms: MutableList<SearchRoomInfo> =
        ArrayList()
    private var reserve: MutableMap<String, String> =
        LinkedHashMap()


    override fun seq(): Int {
        return this.seqId
    }

    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    override fun toString(): String {
        val sb = StringBuilder(" PCS_SearchAllRes{")
        sb.append("resCode=").append(resCode)
        sb.append(",appId=").append(appId)
        sb.append(",seqId=").append(seqId)
        sb.append(",logId=").append(logId)
        sb.append(",userInfos=").append(userInfos)
        sb.append(",rooms=").append(rooms)
        sb.append(",reserve=").append(reserve)
        sb.append("}")
        return sb.toString()
    }

    override fun uri(): Int {
        return URI
    }

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(this.resCode)
        out.putInt(this.appId)
        out.putInt(this.seqId)
        out.putLong(this.logId)
        // Users come before rooms; reading them in the other order would misparse both lists.
        ProtoCodec.marshallList(out, this.userInfos,AppUserInfo::class.java)
        ProtoCodec.marshallList(out, this.rooms,SearchRoomInfo::class.java)
        ProtoCodec.marshallMap(out, this.reserve,String::class.java)
        return out
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            this.resCode = inByteBuffer.getInt()
            this.appId = inByteBuffer.getInt()
            this.seqId = inByteBuffer.getInt()
            this.logId = inByteBuffer.getLong()
            ProtoCodec.unmarshallList(inByteBuffer, this.userInfos,AppUserInfo::class.java)
            ProtoCodec.unmarshallList(inByteBuffer, this.rooms,SearchRoomInfo::class.java)
            ProtoCodec.unmarshallMap(inByteBuffer, this.reserve,String::class.java,String::class.java)
        } catch (e: BufferUnderflowException) {
            throw  InvalidProtocolData(e)
        }

    }

    override fun size(): Int {
        // resCode, appId and seqId take 4 bytes each and logId takes 8, giving 20 fixed bytes
        // before the variable parts.
        return (4 + 4 + 4 + 8
                + ProtoCodec.calcListSize(this.userInfos)
                + ProtoCodec.calcListSize(this.rooms)
                + ProtoCodec.calcMapSize(this.reserve))
    }

    companion object {
        private const val URI = 1776
    }
}
