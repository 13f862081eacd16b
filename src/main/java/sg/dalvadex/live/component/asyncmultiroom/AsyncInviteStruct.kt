/*
 * Parcelable holder for four invite strings that default to "-1". writeToParcel and
 * createFromParcel must keep the same field order: scene, recReason, recCondition, then liveType.
 */
package sg.dalvadex.live.component.asyncmultiroom

import android.os.Parcel
import android.os.Parcelable

data class AsyncInviteStruct(var scene: String = "-1",
                             var recReason:String = "-1",
                             var recCondition:String = "-1",
                             var liveType:String = "-1") : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(scene)
        dest.writeString(recReason)
        dest.writeString(recCondition)
        dest.writeString(liveType)
    }

    companion object CREATOR : Parcelable.Creator<AsyncInviteStruct> {
        override fun createFromParcel(parcel: Parcel): AsyncInviteStruct {
            // Each !! throws NullPointerException if the parcel yields a null string.
            return AsyncInviteStruct(parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<AsyncInviteStruct?> {
            return arrayOfNulls(size)
        }
    }
}
