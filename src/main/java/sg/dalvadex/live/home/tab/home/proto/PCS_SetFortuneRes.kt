/*
 * Carries the reply to a fortune-setting request: three ints, two int lists, several strings, two
 * maps and a list of ResItem entries, written to and read from a ByteBuffer through ProtoCodec.
 * marshall and unmarshall walk the fields in the same order: seqId, resCode, fortuneId,
 * firstPageUids, matchUids, dispatchId, cursor, userInfo, ext, scene, itemList. A new field must
 * go at the same place in both methods and in size(). Every public property has a private setter,
 * so outside code only reads what unmarshall filled in, and seqId is reached through seq() and
 * setSeq().
 */
package sg.dalvadex.live.home.tab.home.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_SetFortuneRes : IProtocol {
    var fortuneId = 0
        private set
    var resCode = 0
        private set
    private var seqId = 0
    var firstPageUids: MutableList<Int> = ArrayList()
        private set
    var matchUids: MutableList<Int> = ArrayList()
        private set
    var dispatchId = ""
        private set
    var cursor = ""
        private set
    var userInfo: Map<Int, MapStrStr> = LinkedHashMap()
        private set
    var ext: MutableMap<String, String> = LinkedHashMap()
        private set
    var scene = ""
        private set
    var itemList: MutableList<ResItem> = ArrayList()
        private set

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(resCode)
        out.putInt(fortuneId)
        ProtoCodec.marshallCollection(out, firstPageUids, Int::class.javaObjectType)
        ProtoCodec.marshallCollection(out, matchUids, Int::class.javaObjectType)
        ProtoCodec.marshallString(out, dispatchId)
        ProtoCodec.marshallString(out, cursor)
        ProtoCodec.marshallMap(out, userInfo, MapStrStr::class.java)
        ProtoCodec.marshallMap(out, ext, String::class.java)
        ProtoCodec.marshallString(out, scene)
        ProtoCodec.marshallCollection(out, itemList, ResItem::class.java)
        return out
    }

    override fun uri(): Int {
        return URI
    }

    override fun seq(): Int {
        return seqId
    }

    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    /**
     * The literal 8 + 4 covers the three 4-byte ints seqId, resCode and fortuneId. The other terms
     * are the ProtoCodec sizes of the variable-length fields that marshall writes.
     */
    override fun size(): Int {
        return ProtoCodec.collectionSize(firstPageUids) +
                8 + 4 +
                ProtoCodec.collectionSize(matchUids) +
                ProtoCodec.stringSize(dispatchId) +
                ProtoCodec.stringSize(cursor) +
                ProtoCodec.mapSize(userInfo) +
                ProtoCodec.mapSize(ext) + ProtoCodec.stringSize(scene) + ProtoCodec.collectionSize(itemList)
    }

    override fun toString(): String {
        return " PCS_SetFortuneRes{" + "seqId=" + seqId + ("," + "resCode=") + resCode + "," + "fortuneId=" + fortuneId + "," + "firstPageUids=" + firstPageUids + "," + "matchUids=" + matchUids + "," + "dispatchId=" + dispatchId + "," + "cursor=" + cursor + "," + "userInfo=" + userInfo + "," + "ext=" + ext + "," + "scene=" + scene + "," + "itemList=" + itemList + '}'
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.getInt()
            resCode = inByteBuffer.getInt()
            fortuneId = inByteBuffer.getInt()
            ProtoCodec.unmarshallCollection(inByteBuffer, firstPageUids, Int::class.javaObjectType)
            ProtoCodec.unmarshallCollection(inByteBuffer, matchUids, Int::class.javaObjectType)
            dispatchId = ProtoCodec.unmarshallString(inByteBuffer)
            cursor = ProtoCodec.unmarshallString(inByteBuffer)
            ProtoCodec.unmarshallMap(inByteBuffer, userInfo, Int::class.javaObjectType, MapStrStr::class.java)
            ProtoCodec.unmarshallMap(inByteBuffer, ext, String::class.java, String::class.java)
            // scene and itemList are read only while bytes remain. A buffer that ends right after
            // ext decodes without error and leaves both at their empty defaults. If scene is read
            // and nothing follows it, only itemList is skipped.
            if (inByteBuffer.hasRemaining()) {
                scene = ProtoCodec.unmarshallString(inByteBuffer)
            }
            if (inByteBuffer.hasRemaining()) {
                ProtoCodec.unmarshallCollection(inByteBuffer, itemList, ResItem::class.java)
            }
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    companion object {
        private const val URI = 935197
    }
}
