package sg.dalvadex.live.wealth.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

/**
 * 财富勋章[包装带颜色]
 */
@Parcelize
data class WealthMedalJson(
    @SerializedName("head_url")
    val medal: String? = null,//勋章url head_url
    @SerializedName("color_start")
    val colorStart: String? = null,//渐变颜色开始 color_start
    @SerializedName("color_end")
    val colorEnd: String? = null,//渐变颜色结束 color_end
): Parcelable
