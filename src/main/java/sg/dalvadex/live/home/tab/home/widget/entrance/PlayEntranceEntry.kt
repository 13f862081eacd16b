/*
 * One entrance item, parcelable and read by Gson; uiConfigs maps a key to display settings and ext
 * holds optional string extras.
 */
package sg.dalvadex.live.home.tab.home.widget.entrance

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class PlayEntranceEntry(
    @SerializedName("entry_id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("desc") val desc: String,
    @SerializedName("ui_cfg") val uiConfigs: Map<String, PlayEntranceUiConfig>?,
    @SerializedName("ext") val ext: Map<String, String>?
) : Parcelable {

    /**
     * Null when ext is null or lacks "deeplink".
     */
    val deeplink: String?
        get() {
            return this.ext?.get("deeplink")
        }
}
