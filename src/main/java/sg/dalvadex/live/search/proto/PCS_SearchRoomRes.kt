/*
 * Decodes the reply to a room-only search. The reply holds a result code, app id, sequence id and
 * 8-byte log id, then the rooms as SearchRoomInfo entries, a reserve map, and last a 4-byte
 * nextStart. nextStart sits after the variable-length list and map, so it can only be reached once
 * both are decoded. marshall and size() keep it in the same trailing position. isValid() treats
 * result code 200 as the only success.
 */
package sg.dalvadex.live.search.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

/**
 * 搜房间的返回。
 *
 *     int resCode
 *     int appId
 *     int seqId
 *     long logId
 *     list<SearchRoomInfo> rooms
 *     map<string, string> reserve
 *     int nextStart 下一次查询的起始位置
 */
class PCS_SearchRoomRes : IProtocol {
    var resCode: Int = 0
        private set
    private var appId: Int = 0
    private var seqId: Int = 0
    var logId: Long = 0
        private set
    val rooms: MutableList<SearchRoomInfo> =
        ArrayList()
    private var reserve: MutableMap<String, String> =
        LinkedHashMap()
    /**
     * Offset for the next page; it stays 0 unless a decoded reply sets it.
     */
    var nextStart: Int = 0
        private set


    /**
     * Any other code, including the default 0 before decoding, counts as not valid.
     */
    fun isValid(): Boolean = resCode == 200

    override fun seq(): Int {
        return this.seqId
    }

    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    override fun toString(): String {
        val sb = StringBuilder(" PCS_SearchRoomRes{")
        sb.append("resCode=").append(resCode)
        sb.append(",appId=").append(appId)
        sb.append(",seqId=").append(seqId)
        sb.append(",logId=").append(logId)
        sb.append(",rooms=").append(rooms)
        sb.append(",reserve=").append(reserve)
        sb.append(",nextStart=").append(nextStart)
        sb.append("}")
        return sb.toString()
    }

    override fun uri(): Int {
        return URI;
    }

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(this.resCode)
        out.putInt(this.appId)
        out.putInt(this.seqId)
        out.putLong(this.logId)
        ProtoCodec.marshallList(out, this.rooms,SearchRoomInfo::class.java)
        ProtoCodec.marshallMap(out, this.reserve,String::class.java)
        // nextStart comes after the map rather than with the fixed header, so it must stay last
        // here and in unmarshall.
        out.putInt(this.nextStart)
        return out
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            this.resCode = inByteBuffer.getInt()
            this.appId = inByteBuffer.getInt()
            this.seqId = inByteBuffer.getInt()
            this.logId = inByteBuffer.getLong()
            ProtoCodec.unmarshallList(inByteBuffer, this.rooms,SearchRoomInfo::class.java)
            ProtoCodec.unmarshallMap(inByteBuffer, this.reserve,String::class.java,String::class.java)
            this.nextStart = inByteBuffer.getInt()
        } catch (e: BufferUnderflowException) {
            // A reply cut off before nextStart still raises InvalidProtocolData, even though the
            // rooms were already decoded.
            throw  InvalidProtocolData(e)
        }

    }

    override fun size(): Int {
        // 20 fixed header bytes, plus the list and map, plus 4 for the trailing nextStart.
        return (4 + 4 + 4 + 8
                + ProtoCodec.calcListSize(this.rooms)
                + ProtoCodec.calcMapSize(this.reserve) + 4)
    }

    companion object {
        private const val URI = 752
    }
}
