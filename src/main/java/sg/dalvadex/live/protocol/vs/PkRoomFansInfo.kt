/*
 * Holds one fan entry of a room and converts it to and from a ByteBuffer through the Marshallable
 * methods, with strings encoded by ProtoCodec. unmarshall reads the fields in the same order
 * marshall writes them, then calls fillData to derive isSvipMystery, isFirstSendUser and beans
 * from the JSON text in property. The Parcelable path carries none of the fields: writeToParcel
 * writes the constant 1, and the creator reads that int back and returns a new instance with
 * default values.
 */
package sg.dalvadex.live.protocol.vs

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONException
import org.json.JSONObject
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.Marshallable
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData
import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

public open class PkRoomFansInfo() : Marshallable, Parcelable {
    @JvmField
    public var uid: Int = 0
    /**
     * Not part of the binary layout; unmarshall fills it from the contributedBean key of property,
     * or 0 when that key is absent.
     */
    @JvmField
    public var beans: Int = 0
    @JvmField
    public var contributedCharmValue: Int = 0
    @JvmField
    public var nickName: String? = null
    @JvmField
    public var gender: Byte = 0
    @JvmField
    public var headIconUrl: String? = null
    /**
     * Raw JSON text sent on the wire; fillData parses it for the derived flags and for beans.
     */
    public var property: String? = null

    @JvmField
    public var isSvipMystery: Boolean = false
    /**
     * Stays -1 unless a caller sets it, since neither marshall nor unmarshall touches it.
     */
    @JvmField
    public var rankIndex: Int = -1
    public var isFirstSendUser: Boolean = false
    public var isMvp: Boolean = false

    // Reads the mystery and first-kill flags and the bean count from the JSON property.
    private fun fillData() {
        // A null property, or text that is not a JSON object, returns early and leaves the flags
        // and beans at their previous values.
        val prop = property ?: return
        val jsonObject: JSONObject = try {
            JSONObject(prop)
        } catch (e: JSONException) {
            return
        }

        val mysteryFlag = jsonObject.optInt("mysteryFlag")
        // Only the value 1 counts as set; a missing or non-numeric key reads as 0 and gives false.
        isSvipMystery = mysteryFlag == 1

        val firstKillFlag = jsonObject.optInt("firstKillFlag")
        isFirstSendUser = firstKillFlag == 1

        beans = jsonObject.optInt("contributedBean", 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here must match unmarshall exactly, because the buffer carries no field
     * tags. The caller must supply a buffer with at least size() bytes remaining, or
     * ByteBuffer.put throws.
     */
    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(uid)
        out.putInt(contributedCharmValue)
        ProtoCodec.writeString(out, nickName)
        out.put(gender)
        ProtoCodec.writeString(out, headIconUrl)
        ProtoCodec.writeString(out, property)
        return out
    }

    override fun size(): Int {
        // The 9 covers the fixed fields: 4 bytes each for uid and contributedCharmValue, plus 1
        // for gender; the three strings add whatever ProtoCodec.sizeOf reports.
        var sz = 9
        sz += ProtoCodec.sizeOf(nickName)
        sz += ProtoCodec.sizeOf(headIconUrl)
        sz += ProtoCodec.sizeOf(property)
        return sz
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("PkRoomFansInfo{")
        sb.append("uid=")
        sb.append(uid)
        sb.append(", beans=")
        sb.append(beans)
        sb.append(", contributedCharmValue=")
        sb.append(contributedCharmValue)
        sb.append(", nickName=\'")
        sb.append(nickName)
        sb.append("\'")
        sb.append(", gender=")
        sb.append(gender)
        sb.append(", headIconUrl=\'")
        sb.append(headIconUrl)
        sb.append("\'")
        sb.append(", property=\'")
        sb.append(property)
        sb.append("\'")
        sb.append(", isSvipMystery=")
        sb.append(isSvipMystery)
        sb.append(", rankIndex=")
        sb.append(rankIndex)
        sb.append(", isFirstSendUser=")
        sb.append(isFirstSendUser)
        sb.append("}")
        return sb.toString()
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        // A buffer that ends early raises BufferUnderflowException, which is rethrown as
        // InvalidProtocolData. Fields read before the failure keep their new values, and fillData
        // is not reached.
        try {
            uid = inByteBuffer.int
            contributedCharmValue = inByteBuffer.int
            nickName = ProtoCodec.readString(inByteBuffer)
            gender = inByteBuffer.get()
            headIconUrl = ProtoCodec.readString(inByteBuffer)
            property = ProtoCodec.readString(inByteBuffer)
            fillData()
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the marker 1 is written, so a parcel round trip yields an object with every field
        // at its default.
        dest.writeInt(1)
    }

    public class PkRoomFansInfoCreator : Parcelable.Creator<PkRoomFansInfo> {
        override fun createFromParcel(source: Parcel): PkRoomFansInfo {
            source.readInt()
            return PkRoomFansInfo()
        }

        override fun newArray(size: Int): Array<PkRoomFansInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<PkRoomFansInfo> = PkRoomFansInfoCreator()
    }
}
