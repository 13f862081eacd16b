package sg.cymeza.voicechat

import org.json.JSONException
import org.json.JSONObject
import sg.dalvadex.live.protocol.theme.RoomThemeResource

/** Reads and updates the state of a room atmosphere (its id bean and theme resource). */
object RoomThemeHelper {

    /** Preset atmospheres are the type-0 ones that the theme list and the default entry provide. */
    @JvmStatic
    fun isPreset(atmosphere: MultiRoomAtmosphere): Boolean = atmosphere.idBean.type == 0

    @JvmStatic
    fun getThemeId(atmosphere: MultiRoomAtmosphere): Int = atmosphere.idBean.themeId

    @JvmStatic
    fun getResource(atmosphere: MultiRoomAtmosphere): RoomThemeResource? = atmosphere.data

    @JvmStatic
    fun isUsingTheme(atmosphere: MultiRoomAtmosphere): Boolean = atmosphere.data.isUsing == 1

    @JvmStatic
    fun setUsing(atmosphere: MultiRoomAtmosphere, using: Boolean) {
        atmosphere.data.isUsing = if (using) 1 else 0
    }

    @JvmStatic
    fun getStaThemeUrl(atmosphere: MultiRoomAtmosphere): String = atmosphere.data.staThemeUrl.orEmpty()

    @JvmStatic
    fun getPreviewUrl(atmosphere: MultiRoomAtmosphere): String = atmosphere.data.priview.orEmpty()

    /** The atmosphere's ids and resource as JSON, or null when it cannot be converted. */
    @JvmStatic
    fun toJson(atmosphere: MultiRoomAtmosphere): JSONObject? {
        val json = GsonUtils.beanToJson(atmosphere) ?: return null
        return try {
            JSONObject(json)
        } catch (e: JSONException) {
            null
        }
    }
}
