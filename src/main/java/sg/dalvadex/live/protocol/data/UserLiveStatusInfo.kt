/*
 * Per-user status record with an int status and a string map, usable both on the wire and as an
 * Android Parcelable. For the wire, marshall writes status then the map, unmarshall reads them in
 * that order, and size() is 4 bytes plus the map. writeToParcel and ParcelCreator handle the
 * parcel path separately and must agree on its contents.
 */
package sg.dalvadex.live.protocol.data

import android.os.Parcel
import android.os.Parcelable
import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.Marshallable
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class UserLiveStatusInfo : Marshallable, Parcelable {
    var status: Int = 0

    var reserve: MutableMap<String, String> = mutableMapOf<String, String>()

    override fun describeContents(): Int {
        return 0
    }

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(this.status)
        ProtoCodec.writeMap(out, this.reserve, String::class.java)
        return out
    }

    override fun size(): Int {
        return 4 + ProtoCodec.mapSize(this.reserve)
    }

    override fun toString(): String {
        return "" + " UserLiveStatusInfo{status=" + this.status + ",reserve=" + this.reserve + "}"
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            this.status = inByteBuffer.getInt()
            ProtoCodec.readMap(inByteBuffer, this.reserve, String::class.java, String::class.java)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    // Only a marker is parcelled; the fields themselves are not carried over.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }


    class ParcelCreator : android.os.Parcelable.Creator<UserLiveStatusInfo> {
        override fun createFromParcel(parcel: Parcel): UserLiveStatusInfo {
            // Consumes the int written by writeToParcel so the parcel position stays aligned, then
            // returns an instance with status 0 and an empty map.
            parcel.readInt()
            return UserLiveStatusInfo()
        }

        override fun newArray(arrayOfNulls: Int): Array<UserLiveStatusInfo?> {
            return arrayOfNulls<UserLiveStatusInfo>(arrayOfNulls)
        }
    }

    companion object {
        /**
         * JvmField makes CREATOR a real static field, which is where Android's Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR: android.os.Parcelable.Creator<UserLiveStatusInfo> = ParcelCreator()
    }
}
