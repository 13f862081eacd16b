/*
 * Parcelable settings for the entrance area, read by Gson. It holds six layout values, matching
 * the six groups in PlayEntranceDefaults.allLayouts and defaulting to zero, plus the list of
 * entries.
 */
package sg.dalvadex.live.home.tab.home.widget.entrance

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class PlayEntranceConfig(
    @SerializedName("layouts") var layouts: List<Int> = listOf(0, 0, 0, 0, 0, 0),
    @SerializedName("entrances") var entrances: List<PlayEntranceEntry> = ArrayList()
) : Parcelable
