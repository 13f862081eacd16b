/*
 * Ack for the platform currency query, holding a sequence id, a result code and a list of
 * BalanceInfoV2 entries, encoded in that order. ResCodeGetter reads rescode from it, and
 * FetchBalanceSuccessHandler walks balanceList. size adds the two 4-byte ints to the encoded list
 * size, so it tracks what marshall writes.
 */
package sg.dalvadex.live.manager.payment

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_PlatformCurrencyQueryV2Ack : IProtocol {

    companion object {
        private const val URI = 2780
    }

    private var seqId = 0

    var rescode = 0
        private set

    var balanceList: MutableList<BalanceInfoV2> = ArrayList()
        private set

    override fun uri(): Int = 2780

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)

        out.putInt(rescode)

        ProtoCodec.marshallCollection(out, balanceList, BalanceInfoV2::class.java)

        return out
    }

    override fun size(): Int {
        return 8 + ProtoCodec.collectionSize(balanceList)
    }

    /**
     * If the buffer ends partway, the underflow becomes InvalidProtocolData, and seqId and rescode
     * may already hold new values.
     */
    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try
        {
            this.seqId = inByteBuffer.getInt()
            this.rescode = inByteBuffer.getInt()
            ProtoCodec.unmarshallCollection(inByteBuffer, balanceList, BalanceInfoV2::class.java)

        }
        catch (e : BufferUnderflowException) { throw InvalidProtocolData(e) }

    }

    override fun setSeq(seq: Int) {
        this.seqId = seq
    }

    override fun seq(): Int {
        return this.seqId
    }


    override fun toString(): String {
        return " PCS_PlatformCurrencyQueryV2Ack{"+"seqId=" + this.seqId+",rescode=" + this.rescode+",balanceList=" + this.balanceList+"}".trimIndent()+""
    }

}
