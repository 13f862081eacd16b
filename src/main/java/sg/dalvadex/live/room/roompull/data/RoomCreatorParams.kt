/*
 * Carries a room type and tab id across a Parcel and builds a string key from the two. The creator
 * must read fields in the same order and count that writeToParcel writes them: a presence flag,
 * the optional type, then the tab id.
 */
package sg.dalvadex.live.room.roompull.data

import android.os.Parcel
import android.os.Parcelable

data class RoomCreatorParams<T>(
    val roomType: Int? = 0,
    val roomTabId: String? = ""
) : Parcelable {
    constructor(roomType: Int? = 0) : this(roomType, "")

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A leading 0 marks a missing roomType, 1 is followed by its value
        if (roomType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(roomType)
        }
        dest.writeString(roomTabId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RoomCreatorParams<*>> = ParcelCreator()
    }

    /**
     * Joins type and tab with an underscore: type 3 with tab "a" gives "3_a", and a null tab gives
     * "3_". A null type prints as "null".
     */
    fun creatorOnlyKey(): String = roomTabId?.let { "${roomType}_$it" } ?: "${roomType}_"

    class ParcelCreator : Parcelable.Creator<RoomCreatorParams<*>> {
        /**
         * Reads the flag first and only then the value, so a flag of 0 yields a null type without
         * consuming a second int.
         */
        override fun createFromParcel(parcel: Parcel): RoomCreatorParams<*>? =
            RoomCreatorParams<Any?>(if (parcel.readInt() == 0) null else parcel.readInt(), parcel.readString())

        override fun newArray(size: Int): Array<RoomCreatorParams<*>?> = kotlin.arrayOfNulls(size)
    }
}
