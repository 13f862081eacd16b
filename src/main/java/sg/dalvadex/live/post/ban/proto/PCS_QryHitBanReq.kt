/*
 * Request message that carries a deny type and is encoded through IProtocol. Callers set denyType
 * with setDenyType and the sequence number with setSeq before marshall. marshall writes seqId,
 * denyType and ext in the order that unmarshall reads them. size() is 8 bytes for the two ints
 * plus the map's encoded size.
 */
package sg.dalvadex.live.post.ban.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_QryHitBanReq : IProtocol {

    private var seqId = 0
    private var denyType = 0
    private var ext: MutableMap<String, String> = mutableMapOf()



    /**
     * Unless unmarshall filled it first, ext is empty here, because the class offers no other way
     * to add entries.
     */
    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(this.seqId)
        out.putInt(this.denyType)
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
        return " PCS_QryHitBanReq{" +
                "seqId=" + this.seqId + "," +
                "denyType=" + this.denyType + "," +
                "ext=" + this.ext + "" +
                "}"
    }

    @Throws(InvalidProtocolData::class)
    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            this.seqId = inByteBuffer.int
            this.denyType = inByteBuffer.int
            ProtoCodec.readMap(inByteBuffer, this.ext,
                String::class.java, String::class.java)
        } catch (e : BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun uri(): Int {
        return URI
    }

    /**
     * The only setter for a payload field; seqId goes through setSeq instead.
     */
    fun setDenyType(denyType: Int) {
        this.denyType = denyType
    }


    companion object {

        private const val URI = 800541

    }

}
