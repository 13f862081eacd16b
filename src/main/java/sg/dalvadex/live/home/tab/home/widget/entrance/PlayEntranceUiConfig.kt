/*
 * Display settings for one entrance under one ui_cfg key: optional image strings and a colour
 * string such as "#BDAE28".
 */
package sg.dalvadex.live.home.tab.home.widget.entrance

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class PlayEntranceUiConfig(
    @SerializedName("imgs") val imgs: List<String>?,
    @SerializedName("desc_color") val descColor: String
) : Parcelable
