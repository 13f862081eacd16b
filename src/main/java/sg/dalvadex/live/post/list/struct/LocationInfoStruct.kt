/*
 * Holds a location's city and country names and codes. Gson maps it to JSON under the annotated
 * keys, and it is passed between Android components as a Parcelable.
 */
package sg.dalvadex.live.post.list.struct

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Properties are mutable vars with empty-string defaults, so a struct can be built with no
 * arguments and filled in later.
 */
data class LocationInfoStruct(
    @field:SerializedName("city")
    var city: String = "",

    @field:SerializedName("city_code")
    var cityCode: String = "",

    @field:SerializedName("cn")
    var country: String = "",

    @field:SerializedName("cd")
    var countryCode: String = ""
) : Parcelable {

    override fun describeContents(): Int {
        return 0;
    }

    /**
     * Writes the four strings in declaration order. createFromParcel reads them back in that same
     * order, so the two must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.city);
        dest.writeString(this.cityCode);
        dest.writeString(this.country);
        dest.writeString(this.countryCode);
    }

    companion object CREATOR : Parcelable.Creator<LocationInfoStruct> {
        override fun createFromParcel(parcel: Parcel): LocationInfoStruct {
            // Each !! relies on writeToParcel having written a non-null string, which holds
            // because every property is a non-null String.
            return LocationInfoStruct(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<LocationInfoStruct?> {
            return arrayOfNulls(size)
        }
    }
}
