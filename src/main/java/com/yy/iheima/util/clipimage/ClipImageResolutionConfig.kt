/*
 * Holds the crop output sizes for photo wall and real match as strings, mapped from JSON keys
 * through Gson annotations, and each defaults to "960". The Int getters parse these strings
 * through IntParser, with 960 as the default. It is Parcelable, writing and reading the four
 * strings in the same order.
 */
package com.yy.iheima.util.clipimage

import android.os.Parcel
import android.os.Parcelable

import sg.cymeza.voicechat.IntParser
import com.google.gson.annotations.SerializedName

data class ClipImageResolutionConfig(
    @SerializedName("photowall_w") val photoWallResolutionWidth: String = "960",
    @SerializedName("photowall_h") val photoWallResolutionHeight: String = "960",
    @SerializedName("realmatch_w") val realMatchResolutionWidth: String = "960",
    @SerializedName("realmatch_h") val realMatchResolutionHeight: String = "960"
) : Parcelable {

    /**
     * Parsed again on every read rather than cached.
     */
    val photoWallWidth: Int
        get() = IntParser.parseOrDefault(960, photoWallResolutionWidth)
    val photoWallHeight: Int
        get() = IntParser.parseOrDefault(960, photoWallResolutionHeight)
    val realMatchWidth: Int
        get() = IntParser.parseOrDefault(960, realMatchResolutionWidth)
    val realMatchHeight: Int
        get() = IntParser.parseOrDefault(960, realMatchResolutionHeight)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(photoWallResolutionWidth)
        parcel.writeString(photoWallResolutionHeight)
        parcel.writeString(realMatchResolutionWidth)
        parcel.writeString(realMatchResolutionHeight)
    }

    class ConfigCreator : Parcelable.Creator<ClipImageResolutionConfig> {
        /**
         * The read order must match writeToParcel exactly. The non-null assertions hold because
         * only non-null properties are written.
         */
        override fun createFromParcel(parcel: Parcel) = ClipImageResolutionConfig(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<ClipImageResolutionConfig>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClipImageResolutionConfig> = ConfigCreator()
    }

}
