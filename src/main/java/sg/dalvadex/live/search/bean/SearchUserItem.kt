/*
 * Holds one user search result, with a name, a headUrl taken from the data1 key and a nullable
 * uid, and copies it through an Android Parcel.
 */
package sg.dalvadex.live.search.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SearchUserItem(

        @SerializedName("name")
        val name: String?,
        @SerializedName("data1")
        val headUrl: String?,
        @SerializedName("uid")
        val uid: Int?

) : Parcelable {
    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name);
        dest.writeString(headUrl);
        // A leading 1 marks a present uid, a lone 0 marks null
        uid?.let{
            dest.writeInt(1);
            dest.writeInt(it);
        }?: dest.writeInt(0);

    }

    class SearchUserItemCreator : Parcelable.Creator<SearchUserItem> {
        /**
         * Reads name and headUrl in the order they were written, then the flag int. Only a nonzero
         * flag triggers a second readInt for the uid. A uid of 7 is stored as 1, 7 and read back
         * as 7, while a null uid is stored as 0 and read back as null.
         */
        override fun createFromParcel(parcel: Parcel): SearchUserItem {
            return SearchUserItem(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else {
                        parcel.readInt();
                    }
            );
        }

        override fun newArray(size: Int): Array<SearchUserItem?>? {
            return arrayOfNulls(size);
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchUserItem> = SearchUserItemCreator();
    }
}
