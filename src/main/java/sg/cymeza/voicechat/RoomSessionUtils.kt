package sg.cymeza.voicechat

import android.content.Intent
import android.os.Bundle
import sg.dalvadex.live.room.RoomHelper

/** Keeps which screen the room notification reopens while a live session runs in the background. */
object RoomSessionUtils {
    private const val KEY_COMPONENT = "key_session_end_intent_component_name"
    private const val KEY_BUNDLE = "key_session_end_intent_bundle"
    private const val SCOPE_SESSION = 1

    @JvmStatic
    fun saveSessionEndInfo(intent: Intent?, bundle: Bundle?) {
        val data = RoomHelper.getSessionData()
        data.put(intent?.component, SCOPE_SESSION, KEY_COMPONENT)
        data.put(bundle, SCOPE_SESSION, KEY_BUNDLE)
    }

    @JvmStatic
    fun clearSessionEndInfo() {
        val data = RoomHelper.getSessionData()
        data.put(null, SCOPE_SESSION, KEY_COMPONENT)
        data.put(null, SCOPE_SESSION, KEY_BUNDLE)
    }
}
