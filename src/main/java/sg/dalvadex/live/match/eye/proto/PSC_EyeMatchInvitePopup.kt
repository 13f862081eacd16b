/*
 * Invite popup message consumed by EyeMatchInviteCallback, which branches on type and passes the
 * whole object either to EyeMatchNotifyDialog or to notifyStore. The wire layout mixes fixed-width
 * numbers with four strings. marshall and unmarshall share one field order that differs from the
 * declaration order.
 */
package sg.dalvadex.live.match.eye.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PSC_EyeMatchInvitePopup : IProtocol {
    var age: Short = 0
    var avatarUrl = ""
    var gender = 0
    var nickname = ""
    private var seqId: Int = 0
    /**
     * Read by EyeMatchInviteCallback: a value of 1 is posted to EyeMatchNotifyManager.notifyStore,
     * and every other value opens the invite dialog.
     */
    var type: Short = 0
    private var uid: Int = 0
    var fortuneId = ""
    var popupUid = 0
    var allUids = ""


    override fun seq(): Int {
        return this.seqId
    }

    override fun uri(): Int {
        return URI
    }

    override fun size(): Int {
        var size = 0
        // 20 = three 4-byte Ints (seqId, uid, popupUid) + 2-byte type + 4-byte gender + 2-byte
        // age. type and age are Shorts, so counting them as Ints would overstate the size by 4.
        size += 20 //seqId|uid|popupUid|type|gender|age
        size += ProtoCodec.z(this.avatarUrl) //avatarUrl String
        size += ProtoCodec.z(this.nickname) //nickname String
        size += ProtoCodec.z(this.fortuneId) //fortuneId String
        size += ProtoCodec.z(this.allUids) //allUids String
        return size
    }

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(this.seqId)
        out.putInt(this.uid)
        out.putInt(this.popupUid)
        out.putShort(this.type)
        ProtoCodec.b(out, this.avatarUrl)
        ProtoCodec.b(out, this.nickname)
        out.putInt(this.gender)
        out.putShort(this.age)
        ProtoCodec.b(out, this.fortuneId)
        ProtoCodec.b(out, this.allUids)
        return out
    }

    /**
     * Reads in exactly the marshall order. gender and age come after the avatarUrl and nickname
     * strings, so their offsets depend on those strings' encoded lengths.
     */
    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            this.seqId = inByteBuffer.getInt()
            this.uid = inByteBuffer.getInt()
            this.popupUid = inByteBuffer.getInt()
            this.type = inByteBuffer.getShort()
            this.avatarUrl = ProtoCodec.l(inByteBuffer)
            this.nickname = ProtoCodec.l(inByteBuffer)
            this.gender = inByteBuffer.getInt()
            this.age = inByteBuffer.getShort()
            this.fortuneId = ProtoCodec.l(inByteBuffer)
            this.allUids = ProtoCodec.l(inByteBuffer)
        } catch (iue: BufferUnderflowException) {
            throw InvalidProtocolData(iue)
        }
    }

    override fun setSeq(seq: Int) {
        this.seqId = seq
    }


    override fun toString(): String {
        return (" PSC_EyeMatchInvitePopup{" + "seqId=" + this.seqId + ",uid=" + this.uid + ",popupUid="
                + this.popupUid + ",type=" + this.type + ",avatarUrl=" + this.avatarUrl + ",nickname=" + this.nickname + ",gender=" + this.gender + ",age=" + this.age + ",fortuneId=" + this.fortuneId + ",allUids=" + this.allUids + '}')
    }

    companion object {
        private const val URI = 2506633
    }
}
