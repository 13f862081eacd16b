/*
 * Decodes a paged reply made of uid, appId, seqId, a one-byte opRes, a list of Int values and
 * nextCursor, and can encode the same layout. marshall, unmarshall and size share that field
 * order. Callers read opRes, result and nextCursor through public getters. The three header Ints
 * stay private apart from seq().
 */
package sg.dalvadex.live.protocol.setting.blacklist

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_GetAppBlackListRes: IProtocol {
    private var uid: Int = 0
    private var appId: Int = 0
    private var seqId: Int = 0
    /**
     * A single byte, written with put and read with get, so it counts as 1 byte in size.
     */
    var opRes: Byte = 0
        private set
    /**
     * Int::class.javaObjectType passes java.lang.Integer to ProtoCodec because the list holds
     * boxed values. unmarshall fills this list in place.
     */
    var result: MutableList<Int> = mutableListOf()
        private set
    var nextCursor: Long = 0
        private set

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(uid)
        out.putInt(appId)
        out.putInt(seqId)
        out.put(opRes)
        ProtoCodec.u(out, result, Int::class.javaObjectType)
        out.putLong(nextCursor)
        return out
    }

    override fun seq(): Int {
        return seqId
    }

    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    /**
     * 13 covers uid, appId and seqId at 4 bytes each plus opRes at 1 byte. The trailing 8 is the
     * Long nextCursor, and ProtoCodec's count for the list sits between them.
     */
    override fun size(): Int {
        //4 4 4 1
        return 13 + ProtoCodec.y(result) + 8
    }

    override fun uri(): Int {
        return URI
    }

    override fun toString(): String {
        return " PCS_GetAppBlackListRes{" +
                "uid=" + uid +
                ",appId=" + appId +
                ",seqId=" + seqId +
                ",opRes=" + opRes +
                ",result=" + result +
                ",nextCursor=" + nextCursor +
                "}"
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            uid = inByteBuffer.int
            appId = inByteBuffer.int
            seqId = inByteBuffer.int
            opRes = inByteBuffer.get()
            ProtoCodec.h(inByteBuffer, result, Int::class.javaObjectType)
            // nextCursor is read only after the list, so its position depends on how many bytes
            // ProtoCodec.h consumed.
            nextCursor = inByteBuffer.getLong()
        } catch (e: BufferUnderflowException) {
            // A buffer that ends early is rethrown as InvalidProtocolData. Fields set before the
            // failure keep their new values.
            throw InvalidProtocolData(e)
        }
    }
    companion object {
        private const val URI = 521245
    }
}
