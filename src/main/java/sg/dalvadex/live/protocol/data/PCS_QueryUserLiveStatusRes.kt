/*
 * Response holding a sequence id, a result code and a map from uid to UserLiveStatusInfo.
 * unmarshall reads those three in order, decoding map keys as Int and values as
 * UserLiveStatusInfo; marshall and size() cover the same fields. resCode has a private setter, so
 * only unmarshall changes it.
 */
package sg.dalvadex.live.protocol.data

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_QueryUserLiveStatusRes : IProtocol {
    var resCode: Int = 0
        private set

    private var seqId = 0

    private var uid_2Status: MutableMap<Int, UserLiveStatusInfo> =
        mutableMapOf<Int, UserLiveStatusInfo>()


    /**
     * Returns the backing map itself, not a copy, so edits through it change what marshall writes
     * and what size() counts.
     */
    val uid2Status: MutableMap<Int, UserLiveStatusInfo>
        get() = this.uid_2Status

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(this.seqId).putInt(this.resCode)
        ProtoCodec.writeMap(
            out, this.uid_2Status, UserLiveStatusInfo::class.java
        )
        return out
    }

    override fun seq(): Int {
        return this.seqId
    }

    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    override fun size(): Int {
        // Two ints give 8 fixed bytes ahead of the encoded map.
        return 4 + 4 + ProtoCodec.mapSize(this.uid_2Status)
    }

    override fun toString(): String {
        return ("" + " PCS_QueryUserLiveStatusRes{seqId=" + this.seqId + ",resCode=" + this.resCode + ",uid_2Status="
                + this.uid_2Status + "}")
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            this.seqId = inByteBuffer.getInt()
            this.resCode = inByteBuffer.getInt()
            ProtoCodec.readMap(
                inByteBuffer, this.uid_2Status, Int::class.javaObjectType, UserLiveStatusInfo::class.java
            )
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun uri(): Int {
        return URI
    }

    companion object {
        private const val URI = 2498953
    }
}
