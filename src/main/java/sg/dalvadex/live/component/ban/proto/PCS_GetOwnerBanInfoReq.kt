/*
 * Builds the request that asks for an owner's ban information. Callers set the owner and deny
 * types, and setSeq supplies the sequence id. marshall writes seqId, owner and the deny-type list
 * in that order, and unmarshall reads them back in the same order. size() must stay in step with
 * marshall so the target buffer is large enough.
 */
package sg.dalvadex.live.component.ban.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_GetOwnerBanInfoReq : IProtocol {
    private var seqId: Int = 0
    private var owner: Int = 0
    private var denyType : List<Int> = arrayListOf<Int>()

    override fun uri(): Int {
        return URI
    }

    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    override fun seq(): Int {
        return seqId
    }

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.run {
            this.putInt(seqId)
            this.putInt(owner)
            // Int::class.javaObjectType passes java.lang.Integer, the boxed class, as the element
            // type instead of the primitive int class.
            ProtoCodec.marshall(this, denyType, Int::class.javaObjectType)
        }
        return out
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        inByteBuffer.run {
            try {
                seqId = this.getInt()
                owner = this.getInt()
                ProtoCodec.unMarshall(this, denyType, Int::class.javaObjectType)
            } catch (e: BufferUnderflowException) {
                throw InvalidProtocolData(e)
            }
        }
    }

    override fun size(): Int {
        // The first four bytes are for seqId and the next four for owner, so the total is 8 plus
        // the encoded list.
        var size = 4
        size += 4
        size += ProtoCodec.calcMarshallSize(denyType)
        return size
    }

    override fun toString(): String {
        return " PCS_GetOwnerBanInfoReq{seqId=${seqId},owner=${owner},denyType=${denyType}}"
    }

    fun setOwner(owner: Int) {
        this.owner = owner
    }

    fun setDenyType(typeList : List<Int>) {
        denyType = typeList
    }

    companion object {
        private const val URI = 2487689
    }
}
