/*
 * Request message that carries a sequence id, a uid, a version and a list of Int item types,
 * written as three 4-byte ints followed by the list encoded by ProtoCodec. Callers set the uid,
 * fill the list returned by getItemTypes, and then call marshall. unmarshall reads the fields back
 * in the same order.
 */
package sg.dalvadex.live.protocol.payment.backpack

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData


class PCS_GetUsingVItemReq : IProtocol {

    private var seqId = 0

    private var uid = 0

    private var version = 0

    private var itemTypes =
        mutableListOf<Int>()

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(uid)
        out.putInt(version)
        ProtoCodec.writeList(out, itemTypes,
            Int::class.javaObjectType)
        return out
    }

    override fun seq(): Int {
        return seqId
    }

    override fun setSeq(seq: Int) {
        seqId = seq
    }

    override fun size(): Int {
        // Three 4-byte ints (seqId, uid, version) make up the fixed 12 bytes, and
        // ProtoCodec.sizeOfList adds the encoded size of itemTypes on top.
        return 12 + ProtoCodec.sizeOfList(itemTypes)
    }

    override fun toString(): String {
        return " PCS_GetUsingVItemReq{" + "seqId=" + seqId + ",uid=" + uid +
            ",version=" + version + ",itemTypes=" + itemTypes +
            "}"
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.int
            uid = inByteBuffer.int
            version = inByteBuffer.int
            // readList is handed the existing itemTypes list rather than a new one, so
            // getItemTypes returns the same list object after decoding.
            ProtoCodec.readList(inByteBuffer, itemTypes,
                Int::class.javaObjectType)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(
                e)
        }
    }

    override fun uri(): Int {
        return 337645
    }

    fun setUid(uid: Int) {
        this.uid = uid
    }

    fun getItemTypes(): MutableList<Int> {
        // Returns the live list, not a copy, so adding to it changes what marshall writes.
        return itemTypes
    }
}
