/*
 * Holds a user search response and converts it to and from bytes in this order: resCode, appId,
 * seqId, the userInfos list of AppUserInfo, extInfo, the 8-byte logId, nextStart and the reserve
 * map. Unlike the suggestion response, logId comes after the list here, so the two decoders are
 * not interchangeable. Besides seq(), only resCode, logId, nextStart and userInfos are exposed.
 * unmarshall decodes into the existing userInfos list and reserve map.
 */
package sg.dalvadex.live.search.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_SearchUserInfoRes : IProtocol {
    private var appId = 0
    private var seqId = 0
    private var extInfo = ""
    private var reserve = LinkedHashMap<String, String>()
    var logId: Long = 0
        private set
    var nextStart = 0
        private set
    var resCode = 0
        private set
    val userInfos: MutableList<AppUserInfo> = ArrayList()

    override fun toString(): String {
        return " PCS_SearchUserInfoRes{" + "resCode=" + resCode +
                ",appId=" + appId +
                ",seqId=" + seqId +
                ",userInfos=" + userInfos +
                ",extInfo=" + extInfo +
                ",logId=" + logId +
                ",nextStart=" + nextStart +
                ",reserve=" + reserve +
                "}"
    }

    override fun uri(): Int {
        return URI
    }

    override fun seq(): Int {
        return seqId
    }

    override fun setSeq(seq: Int) {
        this.seqId = seq
    }

    override fun size(): Int {
        var size = 0
        // resCode, appId and seqId take 12 bytes.
        size += 4 + 4 + 4
        size += ProtoCodec.calcCollectionSize(userInfos)
        size += ProtoCodec.calcStringSize(extInfo)
        // logId, followed by 4 bytes for nextStart. Both sit between extInfo and reserve on the
        // wire.
        size += 8
        size += 4
        size += ProtoCodec.calcMapSize(reserve)
        return size
    }

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(resCode)
        out.putInt(appId)
        out.putInt(seqId)
        ProtoCodec.marshallCollection(out, userInfos, AppUserInfo::class.java)
        ProtoCodec.marshallString(out, extInfo)
        out.putLong(logId)
        out.putInt(nextStart)
        ProtoCodec.marshallMap(out, reserve, String::class.java)
        return out
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            resCode = inByteBuffer.getInt()
            appId = inByteBuffer.getInt()
            seqId = inByteBuffer.getInt()
            // Elements are decoded as AppUserInfo, so the element class here must match the one
            // marshall passes.
            ProtoCodec.unmarshallCollection(inByteBuffer, userInfos, AppUserInfo::class.java)
            extInfo = ProtoCodec.unmarshallString(inByteBuffer)
            logId = inByteBuffer.getLong()
            nextStart = inByteBuffer.getInt()
            ProtoCodec.unmarshallMap(inByteBuffer, reserve, String::class.java, String::class.java)
        } catch (e: BufferUnderflowException) {
            // Truncated input becomes InvalidProtocolData, and fields read so far are already
            // overwritten.
            throw InvalidProtocolData(e)
        }
    }

    companion object {
        private const val URI = 141085
    }
}
