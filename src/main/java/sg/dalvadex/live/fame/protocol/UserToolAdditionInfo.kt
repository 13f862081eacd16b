/*
 * Describes one tool entry as both a network record and a Parcelable, with two different layouts.
 * The network form carries only itemId, iconUrl and linkUrl, so width and height are never sent or
 * received over the wire. The Parcel form carries all five fields in constructor order, so
 * createFromParcel can pass them straight into the constructor. The response message decodes
 * function tools, activity tools and identity tags into this type.
 */
package sg.dalvadex.live.fame.protocol

import android.os.Parcel
import android.os.Parcelable
import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.Marshallable
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

data class UserToolAdditionInfo(
    var itemId: Int = 0,
    var iconUrl: String? = "",
    var linkUrl: String? = "",
    var width: Int = 0,
    var height: Int = 0
) : Marshallable, Parcelable {

    /**
     * width and height are not written here, and unmarshall leaves them at their current values.
     */
    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(this.itemId)
        ProtoCodec.writeString(out, this.iconUrl)
        ProtoCodec.writeString(out, this.linkUrl)
        return out
    }

    override fun size(): Int {
        // The 4 bytes are itemId; the two strings add whatever ProtoCodec.sizeOfString reports for
        // each.
        return 0 + 4 + ProtoCodec.sizeOfString(this.iconUrl) + ProtoCodec.sizeOfString(this.linkUrl)
    }

    /**
     * This replaces the data-class toString and omits width and height, although equals and
     * hashCode still compare them.
     */
    override fun toString(): String =
        StringBuilder()
            .append(" UserToolAdditionInfo{itemId=")
            .append(this.itemId)
            .append(",iconUrl=")
            .append(this.iconUrl)
            .append(",linkUrl=")
            .append(this.linkUrl)
            .append("}")
            .toString()

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            this.itemId = inByteBuffer.getInt()
            this.iconUrl = ProtoCodec.readString(inByteBuffer)
            this.linkUrl = ProtoCodec.readString(inByteBuffer)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.itemId)
        // The two strings are nullable, and createFromParcel passes back whatever readString
        // returns, null included.
        dest.writeString(this.iconUrl)
        dest.writeString(this.linkUrl)
        dest.writeInt(this.width)
        dest.writeInt(this.height)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserToolAdditionInfo> =
            object : Parcelable.Creator<UserToolAdditionInfo> {
                // The arguments are read in the same order writeToParcel writes them: itemId,
                // iconUrl, linkUrl, width, height.
                override fun createFromParcel(source: Parcel): UserToolAdditionInfo =
                    UserToolAdditionInfo(
                        source.readInt(),
                        source.readString(),
                        source.readString(),
                        source.readInt(),
                        source.readInt()
                    )

                override fun newArray(size: Int): Array<UserToolAdditionInfo?> =
                    arrayOfNulls(size)
            }
    }
}
