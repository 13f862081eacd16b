package sg.cymeza.voicechat

import android.graphics.Color
import org.json.JSONException
import org.json.JSONObject
import kotlin.text.Regex

/**
 * Fills bean from bundleJson; msg is the format template for the entry text.
 */
class EnterRoomParser(val bundleJson: String, val bean: EnterRoomBean) : (String) -> Unit {
    override fun invoke(msg: String) {
        try {
            val obj = JSONObject(bundleJson)
            val gift_url = obj.optString("follower_nickname")
            // The follower_nickname value fills the template. For msg "%s\njoined" and nickname
            // "Ann", title becomes "Ann" and message "joined".
            val formatted = java.lang.String.format(msg, gift_url)
            val content = Regex("\n").split(formatted, 0)
            // Trailing empty lines are dropped, so "A\nB\n" still counts as two lines.
            val newArr = content.dropLastWhile { it.isEmpty() }
            val newArr2 = newArr.toTypedArray()
            bean.fromUid = obj.optInt("from_uid")
            bean.name = gift_url as String
            // With two or more lines, name and content come from the first two lines; otherwise
            // name keeps the nickname and content is the whole text.
            if (newArr2.size >= 2) {
                bean.name = newArr2[0]
                bean.content = newArr2[1]
            } else {
                bean.content = formatted as String
            }
            val colorString = obj.optString("entry_text_color")
            var color = ResourceHelper.getColor(R.color.no)
            if (colorString != null && !colorString.isEmpty()) {
                try {
                    color = Color.parseColor(colorString)
                } catch (e: Exception) {
                    YYLog.warn("ColorUtil", "parseColor fail, colorString = $colorString, e = $e")
                }
            }
            bean.showType = obj.optInt("show_type")
            bean.svgaUrl = obj.optString("mp4_url")
            bean.mp4RevertUrl = obj.optString("mp4_revert_url")
            bean.bannerUrl = obj.optString("new_banner_url")
            bean.familyModelCode = obj.optString("model_code", "")
            bean.avatar = obj.optString("follower_avatar")
            bean.avatarType = obj.optInt("head_type")
            bean.avatarWidth = obj.optInt("avatar_width")
            // Text color falls back to R.color.a5h when entry_text_color is empty or cannot be
            // parsed.
            val colorString2 = obj.optString("entry_text_color")
            var color2 = ResourceHelper.getColor(R.color.a5h)
            if (colorString2 != null && !colorString2.isEmpty()) {
                try {
                    color2 = Color.parseColor(colorString2)
                } catch (e: Exception) {
                    YYLog.warn("ColorUtil", "parseColor fail, colorString = $colorString2, e = $e")
                }
            }
            bean.textColor = color2
        } catch (e: JSONException) {
            YYLog.error("EnterRoomBean", "parse json error. bundle = " + this.bean.bundle)
        }
    }
}
