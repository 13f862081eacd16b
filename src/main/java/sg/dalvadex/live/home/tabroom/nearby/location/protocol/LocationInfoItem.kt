/*
 * Holds a named location code that Gson reads from a "code" key and that is passed through Android
 * Parcels.
 */
package sg.dalvadex.live.home.tabroom.nearby.location.protocol

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * @param name 名称
 * @param cityCode 编码，省份也存放在此字段
 */
data class LocationInfoItem(
        var name: String,
        @SerializedName("code")
        var cityCode: String? = "") : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(cityCode)
    }

    class LocationInfoCreator : Parcelable.Creator<LocationInfoItem> {
        /**
         * Reads the name and then the code, matching the order writeToParcel used; a null name
         * becomes an empty string.
         */
        override fun createFromParcel(parcel: Parcel): LocationInfoItem = LocationInfoItem(parcel.readString() ?: "", parcel.readString())

        override fun newArray(size: Int): Array<LocationInfoItem?> = arrayOfNulls(size)

    }

    /**
     * Android looks up this CREATOR companion to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<LocationInfoItem> by LocationInfoCreator()
}
