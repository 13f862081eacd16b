/*
 * Answers the invite list type query with a result code and a list of int types. Both are written
 * after the sequence id in the same order that unmarshall reads them.
 */
package sg.dalvadex.live.pk.common.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_QryPkInviteListTypesRes : IProtocol {
    var seqId: Int = 0
    var resCode: Int = 0
    var types: MutableList<Int> = mutableListOf()

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(resCode)
        // javaObjectType gives the boxed Integer class, which matches the boxed elements that a
        // MutableList<Int> holds.
        ProtoCodec.marshallList(out, types, Int::class.javaObjectType)
        return out
    }

    override fun seq(): Int = seqId

    override fun setSeq(seq: Int) {
        seqId = seq
    }

    override fun size(): Int {
        // The 8 bytes are seqId and resCode, and ProtoCodec works out the size of the list.
        return 8 + ProtoCodec.calcListSize(types)
    }

    override fun toString(): String {
        return " PCS_QryPkInviteListTypesRes{" +
                "seqId=" + seqId +
                ",resCode=" + resCode +
                ",types=" + types +
                "}";
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.getInt()
            resCode = inByteBuffer.getInt()
            // The types are read into the existing list instance instead of being assigned to a
            // new one.
            ProtoCodec.unmarshallList(inByteBuffer, types, Int::class.javaObjectType)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun uri(): Int = URI

    companion object {
        private const val URI = 688879
    }
}
