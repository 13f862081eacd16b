/*
 * Builds and encodes a request that carries a sequence id, a hostUid, a string map and a list of
 * micUids, identified by the URI constant. A caller sets the seq and hostUid and fills micUids
 * through the public list. marshall then writes seqId, hostUid, reserve and micUids in that order,
 * unmarshall reads them back in the same order, and size adds up their lengths. reserve has no
 * setter, so from outside it only changes through unmarshall.
 */
package sg.dalvadex.live.protocol.multi

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.MiscUtils
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_MRGuestContriListEntryReq : IProtocol {
    private var seqId: Int = 0
    private var hostUid: Int = 0
    private val reserve = mutableMapOf<String, String>()
    /**
     * The list is public and mutable so callers can add uids before marshall. It holds boxed ints,
     * which is why Int::class.javaObjectType is used below.
     */
    val micUids = mutableListOf<Int>()

    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    override fun seq(): Int {
        return seqId
    }

    override fun uri(): Int {
        return URI
    }

    fun setHostUid(hostUid: Int) {
        this.hostUid = hostUid
    }

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(hostUid)
        ProtoCodec.writeMap(out, reserve, String::class.java)
        // javaObjectType gives java.lang.Integer rather than the primitive int class, which
        // matches the boxed elements in the list.
        ProtoCodec.writeList(out, micUids, Int::class.javaObjectType)
        return out
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.int
            hostUid = inByteBuffer.int
            ProtoCodec.readMap(inByteBuffer, reserve, String::class.java, String::class.java)
            ProtoCodec.readList(inByteBuffer, micUids, Int::class.javaObjectType)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun size(): Int {
        var size = 0
        // Two fixed ints, seqId and hostUid, take 8 bytes before the variable-length map and list.
        size += 4
        size += 4
        size += ProtoCodec.sizeOfMap(reserve)
        size += ProtoCodec.sizeOfList(micUids)
        return size
    }

    override fun toString(): String {
        // Here reserve is appended through the map's own toString, not through MapFormatter.
        return MiscUtils.buildString(" PCS_MRGuestContriListEntryReq{seqId=", seqId, ",hostUid=", hostUid, ",reserve=")
            .append(reserve).append(",micUids=").append(micUids).append("}").toString()
    }

    companion object {
        private const val URI = 4103709
    }
}
