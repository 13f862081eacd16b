/*
 * Holds one fortune entry's id, page and image URLs, name and description, mapped from JSON
 * through the Gson field names and passed between Android components as a Parcelable.
 * writeToParcel and ParcelCreator must keep one field order: the id first, then the six strings in
 * constructor order.
 */
package sg.dalvadex.live.home.fortune

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FortuneData(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("personal_url") val personPageUrl: String? = "",
    @SerializedName("first_page_url") val firstPageUrl: String? = "",
    @SerializedName("describe_url") val describeUrl: String? = "",
    @SerializedName("back_ground_url") val backgroundUrl: String? = "",
    @SerializedName("name") val name: String? = "",
    @SerializedName("describe_name") val describe: String? = "",
) : Parcelable {

    // 是否有有效数据
    fun isValid() = id > 0

    override fun describeContents(): Int = 0

    /**
     * Each write pairs with the read at the same position in createFromParcel, so adding, removing
     * or reordering a field in only one place shifts every later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(id)
            writeString(personPageUrl)
            writeString(firstPageUrl)
            writeString(describeUrl)
            writeString(backgroundUrl)
            writeString(name)
            writeString(describe)
        }
    }

    class ParcelCreator : Parcelable.Creator<FortuneData> {
        override fun createFromParcel(parcel: Parcel): FortuneData =
            FortuneData(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )

        override fun newArray(size: Int): Array<FortuneData?> = arrayOfNulls(size)
    }

    /**
     * Android finds CREATOR as a static field by name to rebuild the object from a Parcel.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FortuneData> = ParcelCreator()
    }
}
