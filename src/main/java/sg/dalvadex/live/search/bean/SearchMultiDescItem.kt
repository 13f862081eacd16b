/*
 * Holds one title, desc and type entry that Gson maps through the SerializedName keys, and writes
 * and reads those three fields to and from an Android Parcel.
 */
package sg.dalvadex.live.search.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SearchMultiDescItem(
        @SerializedName("title")
        val title: String?,
        @SerializedName("desc")
        val desc: String?,
        @SerializedName("type")
        val type: Int
):Parcelable {
    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Fields go out as title, desc, type, and the Creator reads them in that same order.
        // SearchMultiDescData relies on each item using exactly these three values, so that the
        // next item starts where this one ends.
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeInt(type);
    }

    class SearchMultiDescItemCreator: Parcelable.Creator<SearchMultiDescItem> {
        override fun createFromParcel(parcel: Parcel): SearchMultiDescItem {
            return SearchMultiDescItem(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<SearchMultiDescItem?>? {
             return arrayOfNulls(size);
        }
    }
    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<SearchMultiDescItem> = SearchMultiDescItemCreator();
    }
}
