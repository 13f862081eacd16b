/*
 * Carries two key/value string pairs across Android process or component boundaries; writeToParcel
 * writes the four strings in field order, and CREATOR rebuilds an instance by reading them back in
 * that same order.
 */
package sg.dalvadex.live.fresco

import android.os.Parcel
import android.os.Parcelable

data class PicPrviacyData(
    val eUidKey: String,
    val eUidVal: String,
    val flagKey: String,
    val flagVal: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "PicPrviacyData(eUidKey='$eUidKey', eUidVal='$eUidVal', flagKey='$flagKey', flagVal='$flagVal')"
    }

    /**
     * The write order must match the read order in createFromParcel, or the fields come back
     * swapped.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(eUidKey)
        dest.writeString(eUidVal)
        dest.writeString(flagKey)
        dest.writeString(flagVal);
    }
    companion object {
        /**
         * Makes CREATOR a static Java field, which Android needs in order to find it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PicPrviacyData> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<PicPrviacyData> {
        override fun createFromParcel(source: Parcel): PicPrviacyData {
            // Each read is asserted non-null, so a null string in the parcel throws.
            return PicPrviacyData(source.readString()!!, source.readString()!!, source.readString()!!,source.readString()!!)
        }
        override fun newArray(size: Int): Array<PicPrviacyData?> {
            return arrayOfNulls(size)
        }
    }
}
