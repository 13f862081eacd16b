/*
 * Holds an avatar string, a nickname and an int uid, and parcels them as two strings followed by
 * one int. The creator must read them back in that same order and with the same types.
 */
package sg.dalvadex.live.imchat.report.model.data

import android.os.Parcel
import android.os.Parcelable

data class InformerUserInfo(
    val headicon: String,
    val nick_name: String,
    val uid: Int
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(headicon)
            writeString(nick_name)
            // Because uid goes out through writeInt, it has to come back through readInt in the
            // third position.
            writeInt(uid)
        }
    }

    class InformerUserInfoCreator : Parcelable.Creator<InformerUserInfo> {
        override fun createFromParcel(parcel: Parcel): InformerUserInfo {
            return InformerUserInfo(
                headicon = parcel.readString()!!,
                nick_name = parcel.readString()!!,
                uid = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<InformerUserInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * CREATOR is exposed as a static field so the framework can rebuild the object.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<InformerUserInfo> = InformerUserInfoCreator()
    }

    override fun describeContents(): Int {
        return 0
    }
}
