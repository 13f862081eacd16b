/*
 * Holds the ban details that a server reply carries, and converts them to and from a ByteBuffer
 * through the Marshallable contract. marshall writes four ints, two ProtoCodec strings and a
 * string map in a fixed order, and unmarshall reads them back in that same order. size() must add
 * up to exactly what marshall writes. A message that nests this object calls these methods on its
 * own buffer, so the field order here is part of that message's byte layout too.
 */
package sg.dalvadex.live.post.ban.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

import sg.cymeza.voicechat.Marshallable
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class BanResultInfo : Marshallable {

    private var banAppealStatus = 0
    private var banApplyUrl = ""
    private var subLabelId = ""
    private var banBitFlag = 0
    private var banPunishType = 0
    private var denyCancelTs = 0
    private var ext: MutableMap<String, String> = mutableMapOf()

    /**
     * Writes at the buffer's current position and advances it. The order of these writes must
     * match unmarshall step for step, or every later field is read from the wrong offset.
     */
    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(this.banAppealStatus)
        ProtoCodec.writeString(out,banApplyUrl)
        ProtoCodec.writeString(out,subLabelId)
        out.putInt(this.banBitFlag)
        out.putInt(this.banPunishType)
        out.putInt(this.denyCancelTs)
        ProtoCodec.writeMap(out,this.ext, String::class.java)
        return out
    }

    override fun size(): Int {
        // The two constants cover the four ints at 4 bytes each: 4 for banAppealStatus and 12 for
        // banBitFlag, banPunishType and denyCancelTs. Adding or removing an int field means
        // changing this sum together with marshall and unmarshall.
        return 4 + ProtoCodec.stringSize(banApplyUrl) + ProtoCodec.stringSize(subLabelId) +
                12 +  ProtoCodec.mapSize(this.ext)
    }

    override fun toString(): String {
        return " BanResultInfo{" +
                "banAppealStatus=" + this.banAppealStatus + "," +
                "banApplyUrl=" + this.banApplyUrl + "," +
                "subLabelId=" + this.subLabelId + "," +
                "banBitFlag=" + this.banBitFlag + "," +
                "banPunishType=" + this.banPunishType + "," +
                "denyCancelTs=" + this.denyCancelTs + "," +
                "ext=" + this.ext + "" +
                "}"
    }

    @Throws(InvalidProtocolData::class)
    override fun unmarshall(inByteBuffer: ByteBuffer) {
        // Only a BufferUnderflowException, raised when the buffer ends before a field is complete,
        // is turned into InvalidProtocolData. Fields read before the failure keep their new
        // values.
        try {
            this.banAppealStatus = inByteBuffer.int
            this.banApplyUrl = ProtoCodec.readString(inByteBuffer)
            this.subLabelId = ProtoCodec.readString(inByteBuffer)
            this.banBitFlag = inByteBuffer.int
            this.banPunishType = inByteBuffer.int
            this.denyCancelTs = inByteBuffer.int
            ProtoCodec.readMap(inByteBuffer, this.ext,
                String::class.java, String::class.java)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    /**
     * Returns the same map instance that unmarshall fills, typed as a read-only Map.
     */
    fun getExt(): Map<String, String> {
        return ext
    }

    fun getSubLabelId(): String {
        return subLabelId
    }

    fun getDenyCancelTs(): Int {
        return denyCancelTs
    }

    fun getBanApplyUrl(): String {
        return banApplyUrl
    }

    fun getBanAppealStatus(): Int {
        return banAppealStatus
    }

}
