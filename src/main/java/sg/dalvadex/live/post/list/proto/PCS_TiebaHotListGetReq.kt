/*
 * Carries a request for a hot post list and encodes it for the IProtocol transport: key lists for
 * posts and users, a RecContext, a paging cursor, a requested count and extra string pairs.
 * marshall and unmarshall walk the fields in the same order, with seqId first. count sits between
 * cursor and ext rather than where it is declared. size() must match what marshall writes, and
 * RecContext encodes and sizes itself through its own marshall, unmarshall and size calls.
 */
package sg.dalvadex.live.post.list.proto

import com.yy.sdk.protocol.videocommunity.RecContext
import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_TiebaHotListGetReq : IProtocol {

    private var count = 0
    private var seqId = 0
    private var postKeys: MutableList<Short> = ArrayList()
    private var userKeys: MutableList<String> = ArrayList()
    /**
     * Created empty for each instance and decoded in place, so recContext is never null.
     */
    private var recContext = RecContext()
    private var cursor = ""
    private var ext: MutableMap<String, String> = LinkedHashMap()

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId);
        ProtoCodec.marshallList(out, postKeys, Short::class.javaObjectType);
        ProtoCodec.marshallList(out, userKeys, String::class.java);
        this.recContext.marshall(out);
        ProtoCodec.marshallString(out, cursor);
        // count goes after cursor. Moving this line without moving the matching read in unmarshall
        // would shift every later field.
        out.putInt(count);
        ProtoCodec.marshallMap(out, ext, String::class.java);
        return out;
    }

    override fun seq(): Int {
        return this.seqId;
    }

    override fun setSeq(seqId: Int) {
        this.seqId = seqId;
    }

    override fun size(): Int {
        // The two literal 4s are seqId and count, each a 4-byte int. For example, with a 10-byte
        // recContext the total is 8 plus 10 plus the codec sizes of the two lists, cursor and ext.
        return ProtoCodec.calcListSize(postKeys) + 4 + ProtoCodec.calcListSize(userKeys) + this.recContext.size() + ProtoCodec.calcStringSize(cursor) + 4 + ProtoCodec.calcMapSize(ext);
    }

    override fun toString(): String {
        return " PCS_TiebaHotListGetReq{seqId=" + this.seqId + ",postKeys=" + this.postKeys + ",userKeys=" + this.userKeys + ",recContext=" + this.recContext + ",cursor=" + this.cursor + ",count=" + this.count + ",ext=" + this.ext + "}";
    }

    @Throws(InvalidProtocolData::class)
    override fun unmarshall(inByteBuffer: ByteBuffer) {
        // A short buffer surfaces as InvalidProtocolData, and fields read before the failure keep
        // the values already decoded.
        try {
            this.seqId = inByteBuffer.int;
            ProtoCodec.unmarshallList(inByteBuffer, this.postKeys, Short::class.javaObjectType);
            ProtoCodec.unmarshallList(inByteBuffer, this.userKeys, String::class.java);
            this.recContext.unmarshall(inByteBuffer);
            this.cursor = ProtoCodec.unmarshallString(inByteBuffer);
            this.count = inByteBuffer.int;
            ProtoCodec.unmarshallMap(
                inByteBuffer,
                this.ext,
                String::class.java, String::class.java
            );
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e);
        }

    }

    override fun uri(): Int {
        return URI;
    }

    companion object {

        private const val URI = 308765;

    }
}
