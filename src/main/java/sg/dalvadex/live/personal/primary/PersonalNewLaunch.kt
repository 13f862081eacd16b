/*
 * Carries the data needed to open a personal page, a possibly null user record and an int entry
 * source, across a Parcel. writeToParcel and CREATOR.createFromParcel must keep the same field
 * order, user info first and then the int, or reading yields wrong values.
 */
package sg.dalvadex.live.personal.primary

import android.os.Parcel
import android.os.Parcelable
import sg.dalvadex.live.aidl.UserInfoStruct

data class PersonalNewLaunch(var userInfoStruct: UserInfoStruct?, val enterFrom:Int) : Parcelable {

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(userInfoStruct,flags)
        dest.writeInt(enterFrom)
    }

    companion object CREATOR : Parcelable.Creator<PersonalNewLaunch> {
        /**
         * The class's own class loader is passed so the nested UserInfoStruct parcelable can be
         * rebuilt; a null written earlier reads back as null.
         */
        override fun createFromParcel(parcel: Parcel) = PersonalNewLaunch(
            parcel.readParcelable(PersonalNewLaunch::class.java.classLoader),
            parcel.readInt()
        )

        override fun newArray(size: Int): Array<PersonalNewLaunch?> {
            return arrayOfNulls(size)
        }
    }

}
