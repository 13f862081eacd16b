/*
 * Holds ANR-protection switches and an interval. Gson maps them from the JSON keys named in
 * @SerializedName. The class is Parcelable by hand, so writeToParcel and ParcelCreator must agree
 * on field order and encoding.
 */
package sg.dalvadex.live.util

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AnrProtectConfig(
        @SerializedName("ui_proc")
        var uiProc: Boolean = true,
        @SerializedName("service_proc")
        var serviceProc: Boolean = true,
        @SerializedName("interval")
        var interval: Long = 6000,
        @SerializedName("service_hook")
        var serviceHook: Boolean = true,
        @SerializedName("receiver_hook")
        var receiverHook: Boolean = true,
        @SerializedName("immediately")
        var immediately: Boolean = false
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Booleans are written as the ints 1 or 0, in the same order that createFromParcel reads them,
     * so adding or reordering a field means changing both methods together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (uiProc) 1 else 0)
        dest.writeInt(if (serviceProc) 1 else 0)
        dest.writeLong(interval)
        dest.writeInt(if (serviceHook) 1 else 0)
        dest.writeInt(if (receiverHook) 1 else 0)
        dest.writeInt(if (immediately) 1 else 0)
    }

    class ParcelCreator : Parcelable.Creator<AnrProtectConfig> {
        override fun createFromParcel(source: Parcel): AnrProtectConfig {
            // Arguments are evaluated top to bottom, matching the write order, and any nonzero int
            // reads back as true.
            return AnrProtectConfig(
                    uiProc = source.readInt() != 0,
                    serviceProc = source.readInt() != 0,
                    interval = source.readLong(),
                    serviceHook = source.readInt() != 0,
                    receiverHook = source.readInt() != 0,
                    immediately = source.readInt() != 0
            )

        }

        override fun newArray(size: Int): Array<AnrProtectConfig?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AnrProtectConfig> = ParcelCreator()
    }
}
