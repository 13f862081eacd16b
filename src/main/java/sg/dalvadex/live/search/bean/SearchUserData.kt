/*
 * Wraps the users list that Gson fills from the users key and makes it Parcelable. It writes the
 * count, then each SearchUserItem inline, and rebuilds the list with SearchUserItem's CREATOR.
 */
package sg.dalvadex.live.search.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SearchUserData(
        @SerializedName("users")
        val users: MutableList<SearchUserItem>
):Parcelable {
    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(users.size);
        users.forEach {
            item -> item.writeToParcel(dest, flags);
        };
    }

    class SearchUserDataCreator : Parcelable.Creator<SearchUserData>{
        override fun createFromParcel(parcel: Parcel): SearchUserData {
            // A list written empty comes back as a single 0, so the loop adds nothing and an empty
            // list is returned.
            val listSize = parcel.readInt()
            val users = ArrayList<SearchUserItem>(listSize);
            for (i in 0 until listSize){
                users.add(SearchUserItem.CREATOR.createFromParcel(parcel));
            }
            return SearchUserData(users);
        }

        override fun newArray(size: Int): Array<SearchUserData?>? {
            return arrayOfNulls(size);
        }

    }
    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<SearchUserData> = SearchUserDataCreator();
    }
}
