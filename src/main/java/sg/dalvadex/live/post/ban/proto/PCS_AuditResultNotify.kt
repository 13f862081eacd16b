/*
 * Carries a server notice about an audit result, made of a sequence number, a user id and a string
 * map, and identifies itself by the value uri() returns. marshall and unmarshall use the same
 * order: seqId, uid, then ext. size() counts 8 bytes for the two ints plus the map's encoded size.
 * seq and setSeq read and replace seqId, which is always the first int on the wire.
 */
package sg.dalvadex.live.post.ban.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_AuditResultNotify : IProtocol {

    private var seqId = 0
    private var uid = 0
    private var ext: MutableMap<String, String> = mutableMapOf()

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(this.seqId)
        out.putInt(this.uid)
        ProtoCodec.writeMap(out,this.ext, String::class.java)
        return out
    }

    override fun seq(): Int {
        return this.seqId
    }

    override fun setSeq(newSeq: Int) {
        this.seqId = newSeq
    }

    override fun size(): Int {
        return 8 +  ProtoCodec.mapSize(this.ext)
    }

    override fun toString(): String {
        return " PCS_AuditResultNotify{" +
                "seqId=" + this.seqId + "," +
                "uid=" + this.uid + "," +
                "ext=" + this.ext + "" +
                "}"
    }

    @Throws(InvalidProtocolData::class)
    override fun unmarshall(inByteBuffer: ByteBuffer) {
        // A buffer that ends too soon surfaces as InvalidProtocolData. seqId or uid may already
        // hold new values when that happens.
        try {
            this.seqId = inByteBuffer.int
            this.uid = inByteBuffer.int
            ProtoCodec.readMap(inByteBuffer, this.ext,
                String::class.java, String::class.java)
        } catch (e : BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun uri(): Int {
        return URI
    }

    companion object {

        private const val URI = 509981

    }

}
