/*
 * Encodes a fixed-length paged query message with six fields: uid, appId, seqId, enablePage,
 * cursor and pageSize. Every field is private, so a caller configures it through setDefaultAppId,
 * setMaxPageSize, enablePaging, setUid, setCursor and setSeq before marshall. Any field left unset
 * goes out as 0. unmarshall reads the fields back in marshall's order.
 */
package sg.dalvadex.live.protocol.setting.blacklist

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_GetAppBlackListReq: IProtocol {

    // APP ID
    private var appId: Int = 0
    private var seqId = 0
    private var uid: Int = 0
    private var enablePage: Int = 0
    private var cursor: Long = 0
    private var pageSize: Int = 0

    /**
     * Unless this is called, appId is marshalled as 0.
     */
    fun setDefaultAppId() {
        appId = 126
    }

    fun setMaxPageSize() {
        pageSize = 500
    }

    /**
     * Paging is turned on by writing 1 into enablePage. No method sets it back to 0.
     */
    fun enablePaging() {
        enablePage = 1
    }

    fun setUid(id: Int) {
        uid = id
    }

    fun setCursor(cs: Long) {
        cursor = cs
    }
    override fun marshall(out: ByteBuffer): ByteBuffer {
        // uid comes first and seqId third, which differs from the declaration order. unmarshall
        // must keep this same order.
        out.putInt(uid)
        out.putInt(appId)
        out.putInt(seqId)
        out.putInt(enablePage)
        out.putLong(cursor)
        out.putInt(pageSize)
        return out
    }

    override fun seq(): Int {
        return seqId
    }

    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    override fun size(): Int {
        // The size is constant because every field has a fixed width: five Ints at 4 bytes each
        // give 20, plus one Long at 8 bytes, for 28.
        var len = 28
        return len
    }

    override fun uri(): Int {
        return URI
    }

    override fun toString(): String {
        return " PCS_GetAppBlackListReq{" +
                "uid=" + uid +
                ",appId=" + appId +
                ",seqId=" + seqId +
                ",enablePage=" + enablePage +
                ",cursor=" + cursor +
                ",pageSize=" + pageSize +
                "}"
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            uid = inByteBuffer.int
            appId = inByteBuffer.int
            seqId = inByteBuffer.int
            enablePage = inByteBuffer.int
            cursor = inByteBuffer.long
            pageSize = inByteBuffer.int
        } catch (e: BufferUnderflowException) {
            // Fields read before the underflow keep their new values.
            throw InvalidProtocolData(e)
        }
    }

    companion object {
        /**
         * The same fixed value is returned by uri() for every instance.
         */
        private const val URI = 520989
    }
}
