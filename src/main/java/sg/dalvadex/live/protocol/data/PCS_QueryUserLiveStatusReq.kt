/*
 * Request carrying a sequence id and a list of uids. marshall writes the id then the list,
 * unmarshall reads them in that order, and size() counts 4 bytes plus the encoded list.
 */
package sg.dalvadex.live.protocol.data

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_QueryUserLiveStatusReq : IProtocol {
    private var seqId = 0

    /**
     * Callers fill this list before marshall; the public setter also lets them swap in a whole new
     * list.
     */
    var uids: MutableList<Int> = mutableListOf<Int>()

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(this.seqId)
        ProtoCodec.writeList(out, uids, Int::class.javaObjectType)
        return out
    }

    override fun seq(): Int {
        return this.seqId
    }

    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    override fun size(): Int {
        return 4 + ProtoCodec.listSize(this.uids)
    }

    override fun toString(): String {
        return "" + " PCS_QueryUserLiveStatusReq{seqId=" + this.seqId + ",uids=" + this.uids + "}"
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            this.seqId = inByteBuffer.getInt()
            ProtoCodec.readList(inByteBuffer, this.uids, Int::class.javaObjectType)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    /**
     * Returns the class's fixed constant, whereas seq() varies per request and is the value
     * actually written first in the body.
     */
    override fun uri(): Int {
        return URI
    }

    companion object {
        private const val URI = 2498697
    }
}
