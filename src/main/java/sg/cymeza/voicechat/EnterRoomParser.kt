/*
 * Fills an EnterRoomBean from a JSON bundle when invoked with a format string. The nickname is
 * substituted into msg, and the result is split into lines to pick the name and content. The
 * remaining fields and the text color are then read from the JSON. A JSONException can only come
 * from parsing bundleJson, so when it happens it is logged with the bean's bundle before any field
 * is set.
 */
package sg.cymeza.voicechat

import android.graphics.Color
import org.json.JSONException
import org.json.JSONObject
import kotlin.text.Regex

class EnterRoomParser(val bundleJson: String, val bean: EnterRoomBean) : (String) -> Unit {
    override fun invoke(msg: String) {
        try {
            val json = JSONObject(bundleJson)
            val gift_url = json.optString("follower_nickname")
            // msg is used as a format string whose single argument is the nickname.
            val formatted = java.lang.String.format(msg, gift_url)
            // The split uses no limit and keeps trailing empty strings, which are then dropped.
            // For example, "Ann\nhi\n" becomes ["Ann", "hi"], so name becomes Ann and content
            // becomes hi.
            val content = Regex("\n").split(formatted, 0)
            val newArr = content.dropLastWhile { it.isEmpty() }
            val lines = newArr.toTypedArray()
            bean.fromUid = json.optInt("from_uid")
            bean.name = gift_url as String
            // With two or more lines, name and content come from the first two lines; otherwise
            // name keeps the nickname and content is the whole text.
            if (lines.size >= 2) {
                bean.name = lines[0]
                bean.content = lines[1]
            } else {
                bean.content = formatted as String
            }
            val colorString = json.optString("entry_text_color")
            var color = ResourceHelper.getColor(R.color.no)
            if (colorString != null && !colorString.isEmpty()) {
                try {
                    color = Color.parseColor(colorString)
                } catch (e: Exception) {
                    YYLog.warn("ColorUtil", "parseColor fail, colorString = $colorString, e = $e")
                }
            }
            // With org.json, missing integer keys read as 0 and missing string keys read as empty.
            bean.showType = json.optInt("show_type")
            bean.svgaUrl = json.optString("mp4_url")
            bean.mp4RevertUrl = json.optString("mp4_revert_url")
            bean.bannerUrl = json.optString("new_banner_url")
            bean.familyModelCode = json.optString("model_code", "")
            bean.avatar = json.optString("follower_avatar")
            bean.avatarType = json.optInt("head_type")
            bean.avatarWidth = json.optInt("avatar_width")
            val textColorString = json.optString("entry_text_color")
            // The text color keeps the resource color when entry_text_color is missing, empty, or
            // rejected by Color.parseColor, which accepts #RRGGBB, #AARRGGBB and some color names.
            var textColor = ResourceHelper.getColor(R.color.a5h)
            if (textColorString != null && !textColorString.isEmpty()) {
                try {
                    textColor = Color.parseColor(textColorString)
                } catch (e: Exception) {
                    YYLog.warn("ColorUtil", "parseColor fail, colorString = $textColorString, e = $e")
                }
            }
            bean.textColor = textColor
        } catch (e: JSONException) {
            YYLog.error("EnterRoomBean", "parse json error. bundle = " + this.bean.bundle)
        }
    }
}
