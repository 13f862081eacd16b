/*
 * Carries a single int, enterFrom (default 0), as a Parcelable. writeToParcel and CREATOR must
 * write and read the same fields in the same order.
 */
package sg.dalvadex.live.personal.fourth.privacy

import android.os.Parcel
import android.os.Parcelable

data class PrivacyLaunchParam(val enterFrom: Int = 0) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(enterFrom)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PrivacyLaunchParam> =
            object : Parcelable.Creator<PrivacyLaunchParam> {
                override fun createFromParcel(parcel: Parcel): PrivacyLaunchParam {
                    // Reads back exactly the one int written by writeToParcel. Any new field needs
                    // a matching write and read, in the same position.
                    return PrivacyLaunchParam(parcel.readInt())
                }

                override fun newArray(size: Int): Array<PrivacyLaunchParam?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
