/*
 * Holds the list of report reasons for one scene and makes it Parcelable. writeToParcel writes the
 * list size followed by each reason, and the nested creator reads the size and then that many
 * reasons back in the same order.
 */
package sg.dalvadex.live.impeach

import android.os.Parcel
import android.os.Parcelable

data class ImpeachSceneData(
    val reasons: List<ImpeachReasonData> = mutableListOf()
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImpeachSceneData> = ImpeachSceneDataCreator()
    }

    class ImpeachSceneDataCreator : Parcelable.Creator<ImpeachSceneData> {
        override fun createFromParcel(parcel: Parcel): ImpeachSceneData {
            // The layout must match writeToParcel: a count, then each reason read through
            // ImpeachReasonData.CREATOR. A count of 0 gives an empty list.
            val size = parcel.readInt()
            val list = ArrayList<ImpeachReasonData>(size)
            for (i in 0 until size) {
                list.add(ImpeachReasonData.CREATOR.createFromParcel(parcel))
            }
            return ImpeachSceneData(list)
        }

        override fun newArray(size: Int): Array<ImpeachSceneData?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Builds a new list from each reason's own copyData, so the copy never shares the list object
     * with this instance.
     */
    fun copyData(): ImpeachSceneData = ImpeachSceneData(reasons.map { it.copyData() }.toMutableList())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(reasons.size)
        reasons.forEach { it.writeToParcel(dest, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }
}
