/*
 * Gives Java and Kotlin callers many interchangeable names for the same few lookups, all of which
 * end in getSession(), which calls RoomSession.getInstance() each time instead of keeping a
 * reference. The session-state names return its sessionState, the controller names go through its
 * controllerManager, and the data-cache names return that manager's dataCacheController. The
 * top-level getSessionState() lets Kotlin files import the state lookup without naming RoomHelper.
 */
package sg.dalvadex.live.room

import sg.cymeza.voicechat.DataCacheController
import sg.cymeza.voicechat.ForegroundServiceController
import sg.cymeza.voicechat.RoomComponents
import sg.cymeza.voicechat.SelfMicSession
import sg.cymeza.voicechat.SessionEndInfo
import sg.dalvadex.live.room.controllers.BaseLiveController
import sg.dalvadex.live.room.controllers.SessionModelManager
import sg.dalvadex.live.room.controllers.micconnect.MicConnectController

/**
 * Entry points to the current room: its session, session state, controllers and data cache, all
 * held by the process-wide RoomSession.
 */
object RoomHelper {

    @JvmStatic
    fun getSession(): RoomSession = RoomSession.getInstance()

    @JvmStatic
    fun get(): RoomSession = getSession()

    @JvmStatic
    fun roomEvents(): RoomSession = getSession()

    @JvmStatic
    fun getRoomComponents(): RoomComponents = getSession()

    @JvmStatic
    fun getRoomContext(): RoomSession = getSession()

    @JvmStatic
    fun getSessionState(): SessionState = getSession().sessionState

    /** The own mic link in the room (seat number, mic on/off, hang up); null when self is not on mic. */
    @JvmStatic
    fun getMicSession(): SelfMicSession? =
        MicConnectController.getInstance().takePendingMediaInfo()?.let { SelfMicSession(it) }

    /**
     * Without this JvmName the property getter would compile to getSessionState(), the same JVM
     * signature as the function above, and the object would not compile; the same holds for
     * currentRoom, mainController and dataCache below.
     */
    @get:JvmName("sessionStateValue")
    @JvmStatic
    val sessionState: SessionState
        get() = getSessionState()

    @JvmStatic
    fun sessionState(): SessionState = getSessionState()

    @JvmStatic
    fun state(): SessionState = getSessionState()

    @JvmStatic
    fun getState(): SessionState = getSessionState()

    @JvmStatic
    fun session(): SessionState = getSessionState()

    @JvmStatic
    fun getRoomSession(): SessionState = getSessionState()

    @JvmStatic
    fun getRoomState(): SessionState = getSessionState()

    @JvmStatic
    fun getInstance(): SessionState = getSessionState()

    @JvmStatic
    fun getCurrentRoom(): SessionState = getSessionState()

    @get:JvmName("currentRoomValue")
    @JvmStatic
    val currentRoom: SessionState
        get() = getSessionState()

    @JvmStatic
    fun currentRoom(): SessionState = getSessionState()

    /**
     * No JvmName is needed here because the getter becomes getCurrent(), which does not clash with
     * current().
     */
    @JvmStatic
    val current: SessionState
        get() = getSessionState()

    @JvmStatic
    fun current(): SessionState = getSessionState()

    @JvmStatic
    fun roomInfo(): SessionState = getSessionState()

    @JvmStatic
    fun getLiveInfo(): SessionState = getSessionState()

    /**
     * Throws IllegalStateException when the manager has no controller for the class, so callers
     * always get a non-null controller.
     */
    @JvmStatic
    fun <T : BaseLiveController> getController(clazz: Class<T>): T {
        return getSession().controllerManager.getController(clazz)
            ?: throw IllegalStateException("no controller registered for " + clazz.name)
    }

    @JvmStatic
    fun getMainController(): SessionModelManager = getController(SessionModelManager::class.java)

    @get:JvmName("mainControllerValue")
    @JvmStatic
    val mainController: SessionModelManager
        get() = getMainController()

    @JvmStatic
    fun getMainRoomController(): SessionModelManager = getMainController()

    @JvmStatic
    fun sessionModelManager(): SessionModelManager = getMainController()

    @JvmStatic
    fun getSessionModelManager(): SessionModelManager = getMainController()

    /**
     * The spread operator forwards the varargs as separate arguments rather than as one array
     * argument.
     */
    @JvmStatic
    fun dispatchEvent(eventId: Int, vararg parameters: Any?) {
        getSession().controllerManager.onEvent(eventId, *parameters)
    }

    @JvmStatic
    fun getDataCache(): DataCacheController = getSession().controllerManager.dataCacheController()

    @get:JvmName("dataCacheValue")
    @JvmStatic
    val dataCache: DataCacheController
        get() = getDataCache()

    @JvmStatic
    fun getSessionData(): DataCacheController = getDataCache()

    @JvmStatic
    fun roomAttrs(): DataCacheController = getDataCache()

    @JvmStatic
    fun getRoomPrefs(): DataCacheController = getDataCache()

    @JvmStatic
    fun getReporter(): DataCacheController = getDataCache()

    /**
     * The safe cast returns null both when the cache holds nothing under this key and when it
     * holds a value of another type.
     */
    @JvmStatic
    fun getSessionEnd(): SessionEndInfo? = getDataCache().getValue("key_session_end") as? SessionEndInfo

    @JvmStatic
    fun getSessionInfo(): ForegroundServiceController? = getSession().getMediaSession()

    /**
     * Maps true to 4 and false to 0.
     */
    @JvmStatic
    fun toFlag(value: Boolean): Int = if (value) 4 else 0
}

/**
 * Top-level shortcut that other packages, such as the relation stat report, reach through a plain
 * import.
 */
fun getSessionState(): SessionState = RoomHelper.getSessionState()
