/*
 * Describes a wealth medal whose Gson keys are the short names wv, wl, wls and wle. fromMap builds
 * one from a flat string map instead: the image URL and gradient colours come from JSON stored
 * under wealth_level_medal, while score and description are read straight from the map. uid is
 * declared outside the constructor, so equals, hashCode, copy and Parcelize ignore it.
 */
package sg.dalvadex.live.wealth.data

import android.os.Parcelable
import android.text.TextUtils
import java.util.HashMap
import kotlinx.parcelize.Parcelize
import sg.cymeza.voicechat.AppLog
import sg.cymeza.voicechat.GsonUtils
import com.google.gson.annotations.SerializedName

/**
 * 财富勋章[包装带颜色]
 */
@Parcelize
data class WealthMedal(
    @SerializedName("wv")
    val score: String? = null,//财富值
    @SerializedName("wl")
    val medal: String? = null,//勋章url
    @SerializedName("wls")
    val colorStart: String? = null,//渐变颜色开始
    @SerializedName("wle")
    val colorEnd: String? = null,//渐变颜色结束
    val description: String? = null
): Parcelable {
    var uid: Int = 0

    /**
     * Both score and image URL must be present, while colours may be missing.
     */
    fun isValid(): Boolean = !score.isNullOrEmpty() && !medal.isNullOrEmpty()

    /**
     * Overridden so that uid, which the generated toString leaves out, is printed as well.
     */
    override fun toString(): String =
        "WealthMedal(score=$score, medal=$medal, colorStart=$colorStart, colorEnd=$colorEnd, uid=$uid, description=$description)"

    companion object {
        fun fromMap(map: HashMap<String, String>): WealthMedal? {
            val vipJson = map["wealth_level_medal"]
            val isEmpty = TextUtils.isEmpty(vipJson)
            // Returns null when the key is missing or empty, or when parsing throws; parse errors
            // are logged.
            if (!isEmpty) {
                try {
                    val info = GsonUtils.jsonToBean(WealthMedalJson::class.java, vipJson) as WealthMedalJson?
                    val score = map["wealth_value"]
                    val medal = info?.medal
                    val colorStart = info?.colorStart
                    val colorEnd = info?.colorEnd
                    val description = map["wealth_description"]
                    return WealthMedal(score, medal, colorStart, colorEnd, description)
                } catch (e: Exception) {
                    AppLog.errorWithThrowable("WealthMedal", "parseWealthMedal error:", e)
                }
            }
            return null
        }
    }
}
