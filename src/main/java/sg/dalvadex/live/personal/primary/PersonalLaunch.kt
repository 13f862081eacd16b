/*
 * Carries a user's info and the entry-point code into the personal page through an intent. It is
 * written to a Parcel and read back as the user struct first, then the int, and both sides must
 * keep that order.
 */
package sg.dalvadex.live.personal.primary

import android.os.Parcel
import android.os.Parcelable
import sg.dalvadex.live.aidl.UserInfoStruct

data class PersonalLaunch(
    var userInfoStruct: UserInfoStruct,
    val enterFrom: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(userInfoStruct, flags)
        dest.writeInt(enterFrom)

    }
    /**
     * Android looks for a Parcelable's creator under the name CREATOR, so the companion carries
     * that name.
     */
    companion object CREATOR : Parcelable.Creator<PersonalLaunch> {
        override fun createFromParcel(parcel: Parcel): PersonalLaunch {
            // The !! throws if the parcel holds a null user, because userInfoStruct is non-null.
            return PersonalLaunch(
                parcel.readParcelable(PersonalLaunch::class.java.classLoader)!!,
                parcel.readInt()
            )
        }
        override fun newArray(size: Int): Array<PersonalLaunch?> {
            return arrayOfNulls(size)
        }
    }
}
