/*
 * Carries a report record across Android process or component boundaries by flattening its six
 * fields into a Parcel and rebuilding them in the same order through CREATOR.
 */
package sg.dalvadex.live.exports.imchat.constant

import android.os.Parcel
import android.os.Parcelable

data class SayHiImPanelReportStruct(
    val listName: String, val listName1: String, val postId: Long,
    val barId:Long,
    val isStranger: Boolean, val uid: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(listName)
        dest.writeString(listName1)
        dest.writeLong(postId)
        dest.writeLong(barId)
        // Parcel has no boolean slot here, so the flag travels as an int: true becomes 1, false 0,
        // and createFromParcel maps any nonzero int back to true.
        dest.writeInt(if (isStranger) 1 else 0)
        dest.writeInt(uid)
    }

    companion object CREATOR : Parcelable.Creator<SayHiImPanelReportStruct> {
        override fun createFromParcel(parcel: Parcel): SayHiImPanelReportStruct {
            return SayHiImPanelReportStruct(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<SayHiImPanelReportStruct?>? {
            return arrayOfNulls(size)
        }
    }

}
