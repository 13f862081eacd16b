package sg.dalvadex.live.room

import sg.cymeza.voicechat.DataCache
import sg.cymeza.voicechat.ForegroundServiceController
import sg.cymeza.voicechat.SessionEndInfo
import sg.dalvadex.live.room.controllers.BaseLiveController
import sg.dalvadex.live.room.controllers.SessionModelManager

fun getSessionEnd(): SessionEndInfo? {
    // Returns null when the key is absent or holds another type.
    val c = getDataCache()["key_session_end"]
    if(c is SessionEndInfo){
        return c
    }
    return null
}

fun toFlag(value:Boolean):Int{
    return if (value) {
        // 4 for true, 0 for false.
        4

    } else {
        0
    }
}


fun getSessionState(): SessionState {
    return RoomSession.instance.sessionState

}

fun getMainController(): SessionModelManager {
    return getController(SessionModelManager::class.java)
}

fun getSession(): RoomSession {
    return RoomSession.instance
}

fun dispatchEvent(eventId: Int, vararg parameters: Any?) {
    RoomSession.instance.controllerManager.onEvent(eventId, *parameters)
}

fun <T : BaseLiveController> getController(clazz: Class<T>): T {
    // Throws NullPointerException if no controller of that class is registered.
    return RoomSession.instance.controllerManager.getController<T>(clazz)!!
}

fun getDataCache(): DataCache {
    return RoomSession.instance.controllerManager.dataCacheController()
}

/**
 * Returns the session's mediaSession, typed as ForegroundServiceController.
 */
fun getSessionInfo(): ForegroundServiceController {
    return RoomSession.instance.mediaSession
}
