/*
 * Parcelable result of an album operation that carries a result code and an output path, written
 * and read in int-then-string order.
 */
package sg.dalvadex.live.exports.albumtools.extra

import android.os.Parcel
import android.os.Parcelable

data class AlbumResultExtra(
    val resultCode: Int,
    val outputFilePath: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AlbumResultExtra> = ResultExtraCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(resultCode)
        dest.writeString(outputFilePath)
    }

    class ResultExtraCreator : Parcelable.Creator<AlbumResultExtra> {
        /**
         * The !! makes unparceling throw NullPointerException when the parcel holds a null string
         * in the path slot.
         */
        override fun createFromParcel(parcel: Parcel) =
            AlbumResultExtra(
                parcel.readInt(),
                parcel.readString()!!
            )

        override fun newArray(size: Int) = arrayOfNulls<AlbumResultExtra>(size)
    }
}
