/*
 * Parcelable argument for the profile edit screen. It carries one int, enterFrom, written and read
 * back in the same order.
 */
package sg.dalvadex.live.personal.second.profileedit

import android.os.Parcel
import android.os.Parcelable

data class ProfileEditParam(val enterFrom: Int) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only enterFrom is written, so it is the only value a parcel round trip preserves.
     */
    override fun writeToParcel(dest: Parcel, flag: Int) {
        dest.writeInt(enterFrom)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileEditParam> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<ProfileEditParam> {
        /**
         * Reads the single int that writeToParcel wrote. Both must change together if fields are
         * added.
         */
        override fun createFromParcel(parcel: Parcel): ProfileEditParam {
            return ProfileEditParam(
                parcel.readInt()
            )
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<ProfileEditParam?> {
            return arrayOfNulls(size);
        }
    }


}
