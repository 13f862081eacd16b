/*
 * Encodes a request that carries seqId, hostUid, microUserUid, a list of userInfoKeys strings and
 * a string map. Callers set the sequence with setSeq, set the two uids with their setters, and add
 * keys to the public userInfoKeys list before marshall. The wire order is seqId, hostUid,
 * microUserUid, userInfoKeys, reserve, and unmarshall and size repeat it, so a change to one
 * method needs the same change in the others. Unlike PCS_MRGuestContriListEntryReq, the list comes
 * before the map here.
 */
package sg.dalvadex.live.protocol.multi

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.MapFormatter
import sg.cymeza.voicechat.MiscUtils
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_MRGuestContriListReq : IProtocol {
    private var seqId = 0
    private var hostUid = 0
    private var microUserUid = 0
    /**
     * The caller fills this list, and it is written as a list of strings after the three ints.
     */
    val userInfoKeys = mutableListOf<String>()
    private val reserve = mutableMapOf<String, String>()

    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    override fun seq(): Int = seqId

    override fun uri(): Int = URI

    fun setHostUid(hostUid: Int) {
        this.hostUid = hostUid
    }

    fun setMicroUserUid(microUserUid: Int) {
        this.microUserUid = microUserUid
    }

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(hostUid)
        out.putInt(microUserUid)
        ProtoCodec.writeList(out, userInfoKeys, String::class.java)
        ProtoCodec.writeMap(out, reserve, String::class.java)
        return out
    }

    /**
     * A BufferUnderflowException from a short buffer becomes InvalidProtocolData. Fields already
     * assigned before the failure keep their values.
     */
    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.int
            hostUid = inByteBuffer.int
            microUserUid = inByteBuffer.int
            ProtoCodec.readList(inByteBuffer, userInfoKeys, String::class.java)
            ProtoCodec.readMap(inByteBuffer, reserve, String::class.java, String::class.java)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun size(): Int {
        var nSize = 0
        // Three ints (seqId, hostUid and microUserUid) make a fixed 12 bytes. With an empty list
        // and map, the total is 12 plus whatever ProtoCodec counts for the two empty collections.
        nSize += 4
        nSize += 4
        nSize += 4
        nSize += ProtoCodec.sizeOfList(userInfoKeys)
        nSize += ProtoCodec.sizeOfMap(reserve)
        return nSize
    }

    override fun toString(): String {
        // MapFormatter appends the entries of reserve and then closes the string with the brace.
        return MapFormatter.appendMap(
            MiscUtils.buildString(" PCS_MRGuestContriListReq{seqId=", seqId, ",hostUid=", hostUid, ",microUserUid=")
                .append(microUserUid).append(",userInfoKeys=").append(userInfoKeys).append(",reserve="),
            reserve,
            "}"
        )
    }

    companion object {
        private const val URI = 4103197
    }
}
