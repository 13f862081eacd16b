/*
 * Response message laid out as seqId, then the extra string map, then resCode. Unlike the request,
 * the trailing Int comes after the map, and marshall, unmarshall and size all follow that layout.
 * All three fields are public and writable.
 */
package sg.dalvadex.live.match.eye.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_PKMatchHostNotifyRes : IProtocol {
    var seqId: Int = 0
    var extra: MutableMap<String, String> = mutableMapOf()
    var resCode: Int = 0


    override fun seq(): Int {
        return this.seqId
    }

    override fun uri(): Int {
        return URI
    }

    override fun size(): Int {
        var size = 0
        size += 8 //seqId|resCode
        size += ProtoCodec.x(this.extra)
        return size
    }

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(this.seqId)
        ProtoCodec.a(out, this.extra, String::class.java)
        // resCode sits after the variable-length map, so its position on the wire depends on the
        // map's encoded length. Reading it before extra would misalign every later byte.
        out.putInt(this.resCode)
        return out
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            this.seqId = inByteBuffer.getInt()
            ProtoCodec.i(
                inByteBuffer, extra, String::class.java, String::class.java
            )
            this.resCode = inByteBuffer.getInt()
        } catch (iue: BufferUnderflowException) {
            // A short buffer becomes InvalidProtocolData, and seqId may already hold the new
            // value.
            throw InvalidProtocolData(iue)
        }
    }

    override fun setSeq(seq: Int) {
        this.seqId = seq
    }


    override fun toString(): String {
        return (" PCS_PKMatchHostNotifyRes{" + "seqId=" + this.seqId + ",extra=" + this.extra
                + ",resCode=" + this.resCode + '}')
    }

    companion object {
        private const val URI: Int = 1604381
    }
}
