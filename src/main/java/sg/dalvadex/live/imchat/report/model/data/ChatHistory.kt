/*
 * Holds one chat record as seven strings and passes it through Android's Parcel mechanism.
 * writeToParcel writes the fields in declaration order and ChatHistoryCreator reads them back in
 * exactly that order, so the two lists must change together. CREATOR is the static hook the
 * framework uses to rebuild instances.
 */
package sg.dalvadex.live.imchat.report.model.data

import android.os.Parcel
import android.os.Parcelable

data class ChatHistory(
    val content: String = "",
    val time: String,
    val type: String,
    val uid: String,
    val serveSeq: String,
    val clientSeq: String,
    val avatarUrl: String
):Parcelable{

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest){
            writeString(content)
            writeString(time)
            writeString(type)
            writeString(uid)
            writeString(serveSeq)
            writeString(clientSeq)
            writeString(avatarUrl)
        }
    }

    class ChatHistoryCreator : Parcelable.Creator<ChatHistory> {
        override fun createFromParcel(parcel: Parcel): ChatHistory {
            // Each readString() is forced non-null, so a null in any slot throws a
            // NullPointerException; the content default of "" is not applied here.
            return ChatHistory(
                content = parcel.readString()!!,
                time = parcel.readString()!!,
                type = parcel.readString()!!,
                uid = parcel.readString()!!,
                serveSeq = parcel.readString()!!,
                clientSeq = parcel.readString()!!,
                avatarUrl = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ChatHistory?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatHistory> = ChatHistoryCreator()
    }

    override fun describeContents(): Int {
        return 0
    }
}
