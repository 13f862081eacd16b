/*
 * Builds the request that starts an adventure match: seqId, then a RecContext, then a string
 * extension map. The caller sets the sequence id and may replace the RecContext before marshall;
 * filter criteria go into ext under the companion's age and gender keys. size() adds
 * recContext.size(), so the buffer fits only if the context reports its own encoded length
 * correctly.
 */
package sg.dalvadex.live.match.lbs.proto

import com.yy.sdk.protocol.videocommunity.RecContext
import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_CallAdventureMatchReq : IProtocol {
    companion object {
        private const val URI = 0x5DC51D
        /**
         * Keys for ext; since its values are strings, ages and the gender filter travel as text.
         */
        const val KEY_MIN_AGE = "min_age"
        const val KEY_MAX_AGE = "max_age"
        const val KEY_GENDER_FILTER = "gender_filter"
    }

    private var seqId = 0
    /**
     * Starts as an empty RecContext so marshall and size work even if setRecContext is never
     * called.
     */
    private var recContext: RecContext = RecContext()
    val ext = mutableMapOf<String, String>()

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        recContext.marshall(out)
        ProtoCodec.marshallMap(out, ext, String::class.java)
        return out
    }

    override fun seq(): Int {
        return seqId
    }

    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    override fun size(): Int {
        var x = 0

        x += 4
        x += recContext.size()
        x += ProtoCodec.sizeOfMap(ext)

        return x
    }

    override fun toString(): String {
        return " PCS_CallAdventureMatchReq{seqId=$seqId,recContext=$recContext,ext=$ext}"
    }

    /**
     * Same effect as setSeq; both assign seqId.
     */
    fun setSeqId(seqId: Int) {
        this.seqId = seqId
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.int
            // Delegates to RecContext, which reads its fields from the current buffer position, so
            // ext decoding starts wherever it stops.
            recContext.unmarshall(inByteBuffer)
            ProtoCodec.unmarshallMap(inByteBuffer, ext, String::class.java, String::class.java)
        } catch (underflow: BufferUnderflowException) {
            throw InvalidProtocolData(underflow)
        }
    }

    override fun uri(): Int {
        return URI
    }

    fun setRecContext(recContext: RecContext) {
        this.recContext = recContext
    }
}
