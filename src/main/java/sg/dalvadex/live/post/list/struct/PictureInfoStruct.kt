/*
 * Holds a picture's URL, width and height. Gson maps it to JSON keys, and it is passed through a
 * Parcel on Android.
 */
package sg.dalvadex.live.post.list.struct

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PictureInfoStruct(
    @field:SerializedName("url")
    var url: String = "",

    @field:SerializedName("width")
    var width: Int = 0,

    @field:SerializedName("height")
    var height: Int = 0
) : Parcelable {

    override fun describeContents(): Int {
        return 0;
    }

    /**
     * Writes url, width and height in that order, and createFromParcel reads them back in the same
     * order, string first.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    companion object CREATOR : Parcelable.Creator<PictureInfoStruct> {
        override fun createFromParcel(parcel: Parcel): PictureInfoStruct {
            // readString()!! holds because url is a non-null String when it is written.
            return PictureInfoStruct(parcel.readString()!!, parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<PictureInfoStruct?> {
            return arrayOfNulls(size)
        }
    }
}
