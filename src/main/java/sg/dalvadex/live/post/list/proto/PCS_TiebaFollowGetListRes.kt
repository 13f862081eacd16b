/*
 * Carries a server reply with a list of posts, per-user info keyed by Int, a paging cursor and
 * extra string pairs, and converts it to and from a ByteBuffer for the IProtocol transport.
 * marshall writes the fields in a fixed order and unmarshall reads them back in that same order.
 * size() has to cover exactly what marshall writes. The sequence id travels as the first int and
 * is exposed through seq() and setSeq().
 */
package sg.dalvadex.live.post.list.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_TiebaFollowGetListRes : IProtocol {

    /**
     * Reply status set by the sender; it is encoded second, after seqId, even though it is
     * declared first.
     */
    private var resCode = 0
    private var seqId = 0
    private var cursor = ""
    private var postList: MutableList<MapIntStr> = ArrayList()
    /**
     * LinkedHashMap keeps insertion order, so entries are written out in the order they were
     * decoded or added.
     */
    private var userInfo: MutableMap<Int, MapStrStr> = LinkedHashMap()
    private var ext: MutableMap<String, String> = LinkedHashMap()

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId);
        out.putInt(resCode);
        ProtoCodec.marshallString(out, cursor);
        ProtoCodec.marshallList(out, postList, MapIntStr::class.java);
        ProtoCodec.marshallMap(out, userInfo, MapStrStr::class.java);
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
        // The constant 8 covers the two 4-byte ints, seqId and resCode. The other terms must stay
        // in step with marshall whenever a field is added or removed.
        return ProtoCodec.calcStringSize(cursor) + ProtoCodec.calcListSize(postList) + ProtoCodec.calcMapSize(userInfo) + ProtoCodec.calcMapSize(ext) + 8;
    }

    override fun toString(): String {
        return " PCS_TiebaFollowGetListRes{seqId=" + this.seqId + ",resCode=" + this.resCode + ",cursor=" + this.cursor + ",postList=" + this.postList + ",userInfo=" + this.userInfo + ",ext=" + this.ext + "}";
    }

    @Throws(InvalidProtocolData::class)
    override fun unmarshall(inByteBuffer: ByteBuffer) {
        // Fields are read in exactly the order marshall writes them. A buffer that ends early
        // raises BufferUnderflowException, which is rethrown as InvalidProtocolData, while other
        // exceptions pass through unchanged.
        try {
            this.seqId = inByteBuffer.int;
            this.resCode = inByteBuffer.int;
            this.cursor = ProtoCodec.unmarshallString(inByteBuffer);
            // postList is filled in place rather than reassigned, so callers holding the list see
            // the decoded entries.
            ProtoCodec.unmarshallList(inByteBuffer, this.postList, MapIntStr::class.java)
            ProtoCodec.unmarshallMap(
                inByteBuffer,
                userInfo,
                Int::class.javaObjectType, MapStrStr::class.java
            );
            ProtoCodec.unmarshallMap(
                inByteBuffer,
                ext,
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

        private const val URI = 340765;

    }
}
