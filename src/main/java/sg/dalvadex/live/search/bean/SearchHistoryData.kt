/*
 * Holds one search-history entry, its searched text and a Long time, and lets an Android Parcel
 * carry it through writeToParcel and the CREATOR in the companion.
 */
package sg.dalvadex.live.search.bean

import android.os.Parcel
import android.os.Parcelable

data class SearchHistoryData (val searchContent:String?,var time:Long):Parcelable{
    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(searchContent);
        dest.writeLong(time);
    }
    class SearchHistoryCreator:Parcelable.Creator<SearchHistoryData>{
        override fun createFromParcel(parcel: Parcel): SearchHistoryData {
            // Fields must be read in the order they were written, string then long, or the values
            // would be misread.
            return SearchHistoryData(parcel.readString(), parcel.readLong());
        }

        override fun newArray(size: Int): Array<SearchHistoryData?>? {
            return arrayOfNulls(size);
        }

    }
    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<SearchHistoryData> = SearchHistoryCreator()
    }
}
