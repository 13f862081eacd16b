/*
 * Encodes a request under URI 934941 as seqId, the userKeys string list, a nested RecContext and
 * the ext string map, in that order for marshall, size and unmarshall. Callers supply userKeys and
 * a context through setters and add ext entries through getExt, all before marshall runs. seqId is
 * a public var, and setSeq writes the same field.
 */
package sg.dalvadex.live.home.tab.home.proto

import com.yy.sdk.protocol.videocommunity.RecContext

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.LinkedHashMap

import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_SetFortuneReq : IProtocol {
    companion object {
        private const val URI = 934941
    }
    var seqId: Int = 0
    private var userKeys = ArrayList<String>()
    /**
     * Defaults to a new RecContext, so the nested block is written even if setRecContext is not
     * called.
     */
    private var recContext: RecContext = RecContext()
    private val ext = LinkedHashMap<String, String>()

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        ProtoCodec.writeList(out, userKeys, String::class.java)
        recContext.marshall(out)
        ProtoCodec.writeMap(out, ext, String::class.java)
        return out
    }

    override fun seq(): Int {
        return seqId
    }

    override fun setSeq(seq: Int) {
        this.seqId = seq
    }

    /**
     * Adds 4 bytes for seqId, then the ProtoCodec sizes of userKeys and ext around recContext's
     * own size(), the same sequence marshall writes.
     */
    override fun size(): Int {
        var size = 0
        size += 4
        size += ProtoCodec.listSize(userKeys)
        size += recContext.size()
        size += ProtoCodec.mapSize(ext)
        return size
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append(" PCS_SetFortuneReq{")
        sb.append("seqId=").append(seqId)
        sb.append(",userKeys=").append(userKeys)
        sb.append(",ext=").append(ext)
        sb.append("}")
        return sb.toString()
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.getInt()
            ProtoCodec.readList(inByteBuffer, userKeys, String::class.java)
            recContext.unmarshall(inByteBuffer)
            ProtoCodec.readMap(inByteBuffer, ext, String::class.java, String::class.java)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun uri(): Int {
        return URI
    }

    fun setRecContext(recContext: RecContext) {
        this.recContext = recContext
    }

    /**
     * Keeps the caller's list itself, so later edits to it change the next marshall.
     */
    fun setUserKeys(userKeys: ArrayList<String>) {
        this.userKeys = userKeys
    }

    /** The live ext map; callers add their entries to it. */
    fun getExt(): MutableMap<String, String> {
        return ext
    }
}
