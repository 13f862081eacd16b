package sg.cymeza.voicechat

import org.json.JSONObject

/** The PK countdown animations of the "guest_pk_config" setting. */
object PkMicEventHelper {

    /** The countdown svga played in one's own room's PK and the one played in any other room's PK. */
    class CountdownSvgaInfo(val myRoomSvga: String?, val otherRoomSvga: String?)

    /** Read on every call; null when the setting is missing, unparsable or names neither animation. */
    @JvmStatic
    fun singleSvgaInfo(): CountdownSvgaInfo? {
        val config = try {
            AudioConfigHelper.getAppConfigSettings().getGuestPkConfig()
        } catch (e: Exception) {
            null
        }
        if (config.isNullOrEmpty()) return null
        return try {
            val json = JSONObject(config)
            val myRoom = json.optString("myRoomSvga").takeIf { it.isNotEmpty() }
            val otherRoom = json.optString("otherRoomSvga").takeIf { it.isNotEmpty() }
            if (myRoom == null && otherRoom == null) null else CountdownSvgaInfo(myRoom, otherRoom)
        } catch (e: Exception) {
            null
        }
    }
}
