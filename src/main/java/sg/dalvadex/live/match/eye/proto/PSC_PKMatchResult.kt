/*
 * Match result message holding both uids, a matchId string, a one-byte isCaller flag, resCode and
 * three string maps (extra, peerWhisper, peerUserInfo). marshall and unmarshall walk the fields in
 * one shared order, with the matchId string placed between peerUid and isCaller. isCaller and
 * peerWhisper are private, so outside this class they appear only in toString.
 */
package sg.dalvadex.live.match.eye.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PSC_PKMatchResult : IProtocol {
    var seqId: Int = 0
    var myUid: Int = 0
    var peerUid: Int = 0
    var matchId: String = ""
    /**
     * Kept as a raw Byte with no accessor; toString prints its numeric value.
     */
    private var isCaller: Byte = 0
    var resCode: Int = 0
    var extra: MutableMap<String, String> = mutableMapOf()
    private var peerWhisper: MutableMap<String, String> = mutableMapOf()
    var peerUserInfo: MutableMap<String, String> = mutableMapOf()

    override fun seq(): Int {
        return this.seqId
    }

    override fun uri(): Int {
        return URI
    }

    override fun size(): Int {
        var size = 0
        // 17 = four 4-byte Ints (seqId, myUid, peerUid, resCode) + 1 byte for isCaller. The string
        // and the three maps are added separately.
        size += 17 //seqId|myUid|peerUid|isCaller|resCode
        size += ProtoCodec.z(matchId) // matchId String
        size += ProtoCodec.x(this.extra)
        size += ProtoCodec.x(this.peerWhisper)
        size += ProtoCodec.x(this.peerUserInfo)
        return size
    }

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(this.seqId)
        out.putInt(this.myUid)
        out.putInt(this.peerUid)
        ProtoCodec.b(out, matchId)
        // Written as a single byte with put, matching the one-byte get in unmarshall. Writing it
        // with putInt would shift resCode and all three maps by 3 bytes.
        out.put(this.isCaller)
        out.putInt(this.resCode)
        ProtoCodec.a(out, this.extra, String::class.java)
        ProtoCodec.a(out, this.peerWhisper, String::class.java)
        ProtoCodec.a(out, this.peerUserInfo, String::class.java)
        return out
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            this.seqId = inByteBuffer.getInt()
            this.myUid = inByteBuffer.getInt()
            this.peerUid = inByteBuffer.getInt()
            this.matchId = ProtoCodec.l(inByteBuffer)
            this.isCaller = inByteBuffer.get()
            this.resCode = inByteBuffer.getInt()
            ProtoCodec.i(
                inByteBuffer, extra, String::class.java, String::class.java
            )
            ProtoCodec.i(
                inByteBuffer, peerWhisper, String::class.java, String::class.java
            )
            ProtoCodec.i(
                inByteBuffer, peerUserInfo, String::class.java, String::class.java
            )
        } catch (iue: BufferUnderflowException) {
            // An underflow in any of the three maps is reported as InvalidProtocolData, and the
            // earlier fields are already overwritten by then.
            throw InvalidProtocolData(iue)
        }
    }

    override fun setSeq(seq: Int) {
        this.seqId = seq
    }


    override fun toString(): String {
        return (" PSC_PKMatchResult{" + "seqId=" + this.seqId + ",myUid=" + this.myUid + ",peerUid="
                + this.peerUid + ",matchId=" + this.matchId + ",isCaller=" + this.isCaller + ",resCode=" + this.resCode + ",extra=" + this.extra + ",peerWhisper=" + this.peerWhisper + ",peerUserInfo=" + this.peerUserInfo + '}')
    }

    companion object {
        private const val URI = 1604637
    }
}
