package sg.dalvadex.live.room.intervalrecharge.bean

import android.os.Parcel
import android.os.Parcelable

/** A recharge entrance shown in the backpack: its icon, and the countdown it may carry in seconds. */
data class ChargeBaggageBean(
    val iconUrl: String = "",
    val remainTime: Int = 0,
    val hasCountDown: Boolean = false
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(iconUrl)
        dest.writeInt(remainTime)
        dest.writeInt(if (hasCountDown) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ChargeBaggageBean> {
        override fun createFromParcel(source: Parcel): ChargeBaggageBean =
            ChargeBaggageBean(source.readString().orEmpty(), source.readInt(), source.readInt() != 0)

        override fun newArray(size: Int): Array<ChargeBaggageBean?> = arrayOfNulls(size)
    }
}
