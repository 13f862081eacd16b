/*
 * Wraps the list of items that Gson fills from the multi_desc key and makes it Parcelable.
 * writeToParcel stores the item count, then writes each item inline with the item's own
 * writeToParcel. The Creator reads that count and calls SearchMultiDescItem's CREATOR that many
 * times to rebuild the list.
 */
package sg.dalvadex.live.search.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SearchMultiDescData(
        @SerializedName("multi_desc")
        val multiDesc: MutableList<SearchMultiDescItem>
) : Parcelable {
    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count goes first so the reader knows how many items follow; an empty list is written
        // as a single 0.
        dest.writeInt(multiDesc.size)
        multiDesc.forEach {
            it.writeToParcel(dest,flags)
        }
    }

    class SearchMultiDescDataCreator : Parcelable.Creator<SearchMultiDescData> {
        override fun createFromParcel(parcel: Parcel): SearchMultiDescData {
            val listSize = parcel.readInt();
            val multiItem= ArrayList<SearchMultiDescItem>(listSize)
            for (i in 0 until listSize){
                multiItem.add(SearchMultiDescItem.CREATOR.createFromParcel(parcel));
            }
            return SearchMultiDescData(multiItem);
        }

        override fun newArray(size: Int): Array<SearchMultiDescData?>? {
            return arrayOfNulls(size);
        }
    }
    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<SearchMultiDescData> = SearchMultiDescDataCreator();
    }
}
