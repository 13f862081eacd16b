/*
 * Holds a user's wealth-level fields as nullable strings plus an optional WealthMedal, parcelable
 * through Parcelize. The numeric helpers turn rank and value into numbers, and the text helpers
 * build display strings from value and level, falling back to an empty string.
 */
package sg.dalvadex.live.wealth.data

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import sg.cymeza.voicechat.IntFieldAppender
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.ParseUtils
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.StringUtils

@Parcelize
@Keep
/**
 * 财富等级
 */
data class WealthData(
    val value: String? = "",//财富值
    val rank: String? = "",//排名
    val level: String? = "",//财富等级
    val description: String? = "",//描述
    var carImgUrl: String? = "",//car 车图url
    val isVerify: Boolean = false,//是否认证
    val wealthMedal: WealthMedal? = null//财富勋章[包装带颜色]
) : Parcelable {
    companion object

    fun getRankNum(): Float{
        var rankNum = 0.0f
        try {
            // A null rank gives 0.0f, and non-numeric text such as "abc" throws in toFloat, which
            // is swallowed, so the result stays 0.0f.
            rankNum = rank?.toFloat() ?: 0.0f
        } catch (e: Exception) {
        }
        return rankNum
    }

    /**
     * 财富值
     */
    fun getValueNum(): Long {
        return if (value != null) ParseUtils.parseLong(
            0,
            value
        ).toLong() else 0
    }

    /**
     * 用于个人资料展示
     */
    fun getWealthTextForBasicInfo(): String {
        // Both branches need value to parse above 0, so a value of "0" gives an empty string even
        // when level is set; otherwise value, a space and level are joined.
        return if (!level.isNullOrEmpty() && !value.isNullOrEmpty() && getValueNum() > 0) {
            IntFieldAppender.concat(
                value,
                " ",
                level
            )
        } else if (!value.isNullOrEmpty() && getValueNum() > 0) {
            value.toString() ?: ""
        } else ""
    }

    /**
     * 用于等级卡片，不带分数
     */
    fun getWealthTextWithoutScore(): String {
        return if (!level.isNullOrEmpty()) {
            // If NewResourceUtils throws, ResourceUtils.getString2 is used instead, and the !!
            // throws if that returns null.
            val content = try {
                NewResourceUtils.getString(R.string.akx)
            } catch (e: Exception) {
                ResourceUtils.getString2(R.string.akx)!!
            }
            // The "[001]" placeholder in the resource text is replaced by level.
            return StringUtils.replace(content, "[001]", level)
        } else ""
    }
}
