package sg.cymeza.voicechat

import android.graphics.Color
import org.json.JSONException
import org.json.JSONObject

/**
 * 按 `kind` 分派的单参数闭包，携带两个捕获参数。
 */
class ThemeSessionLambda : (Any?) -> Any? {
    val kind: Int
    val first: Any?
    val second: Any?

    /**
     * @param kind 闭包类型判别
     * @param first 捕获参数1
     * @param second 捕获参数2
     */
    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val model = first as MultiRoomThemeSessionModel
                val data = second as SourceMediatorLiveData<Any?>
                val s = value as MultiRoomThemeStruct?
                // Room type 1 is the voice room, the only type with a theme service.
                val isVoiceRoom = RoomTypeUtils2.getVoiceRoomType() == 1
                LogFacade.info(
                    "MultiRoomThemeSessionModel",
                    "showMicLayout update by voice = [ " + s + " }, current is voice room = [ " + isVoiceRoom + " ]"
                )
                // 仅语音房才更新麦位布局
                if (isVoiceRoom) {
                    if (s != null) {
                        // Only a non-null value is tagged with source 1. A null value is still
                        // posted to the data on the next line.
                        s.source = 1
                    }
                    data.setValue(s)
                }
            }
            else -> {
                // The enter-room notice: value is its "extra" json, first the text template and
                // second the bean the parsed fields go to. Unparsable json leaves the defaults.
                val msg = first as String?
                val bean = second as EnterRoomBean
                val ext = value as String
                try {
                    val json = JSONObject(ext)
                    val nickname = json.optString("follower_nickname")
                    // For msg "%s\njoined" and nickname "Ann", name becomes "Ann" and content
                    // "joined"; a single line keeps the nickname as name.
                    val formatted = if (msg.isNullOrEmpty()) nickname else String.format(msg, nickname)
                    val lines = formatted.split("\n").dropLastWhile { it.isEmpty() }
                    if (lines.size >= 2) {
                        bean.name = lines[0]
                        bean.content = lines[1]
                    } else {
                        bean.name = nickname
                        bean.content = formatted
                    }
                    bean.showType = json.optInt("show_type")
                    bean.svgaUrl = json.optString("mp4_url")
                    bean.mp4RevertUrl = json.optString("mp4_revert_url")
                    bean.bannerUrl = json.optString("new_banner_url")
                    bean.familyModelCode = json.optString("model_code", "")
                    bean.avatar = json.optString("follower_avatar")
                    bean.avatarType = json.optInt("head_type")
                    val colorString = json.optString("entry_text_color")
                    if (colorString.isNotEmpty()) {
                        try {
                            bean.textColor = Color.parseColor(colorString)
                        } catch (e: Exception) {
                            YYLog.warn("ColorUtil", "parseColor fail, colorString = $colorString, e = $e")
                        }
                    }
                } catch (e: JSONException) {
                    YYLog.error("EnterRoomBean", "parse json error. bundle = " + bean.bundle)
                }
            }
        }
        // Every branch returns Unit.
        return Unit
    }
}
