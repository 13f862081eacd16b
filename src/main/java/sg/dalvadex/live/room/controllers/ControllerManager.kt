package sg.dalvadex.live.room.controllers

import android.content.Context
import sg.cymeza.voicechat.ControllerHolder
import sg.cymeza.voicechat.DataCacheController
import sg.cymeza.voicechat.YYLog
import sg.dalvadex.live.room.RoomListenerDispatcher
import sg.dalvadex.live.room.RoomSession
import sg.dalvadex.live.room.RoomUiGlobals
import sg.dalvadex.live.room.SessionState
import sg.dalvadex.live.room.controllers.setting.SettingController

/**
 * Holds the room session's controllers, keyed by the class they are looked up by: the session
 * model manager it creates itself and those registered by the UI process in RoomUiGlobals. Room
 * events and lifecycle steps are passed on to each of them.
 */
class ControllerManager(private val session: RoomSession) {
    private val controllers = LinkedHashMap<Class<out BaseLiveController>, BaseLiveController>()
    private val dataCache: DataCacheController by lazy { DataCacheController() }

    private val deps = object : BaseLiveController.ControllerDeps {
        override fun getRoomContext(): ControllerHolder = session.roomContext

        override fun getRoomInfo(): RoomSession = session

        override fun getSessionState(): SessionState = session.sessionState

        override fun getRoomSession(): RoomListenerDispatcher = session.roomListenerDispatcher
    }

    private fun snapshot(): List<BaseLiveController> = synchronized(controllers) { controllers.values.toList() }

    /** Creates the session model manager, then takes the controllers registered so far. */
    fun initControllers() {
        ensureModelManager()
        buildControllers()
    }

    /** The UI process registers session models before the session is initialised, so the manager (and the setting controller) is made on demand. */
    private fun ensureModelManager() {
        synchronized(controllers) {
            if (!controllers.containsKey(SessionModelManager::class.java)) {
                controllers[SessionModelManager::class.java] = SessionModelManager(deps)
            }
            // The room-setting controller is built on the session's deps too; nothing else builds it.
            if (!controllers.containsKey(SettingController::class.java)) {
                controllers[SettingController::class.java] = SettingController(deps)
            }
        }
    }

    /** Adds the controllers registered in RoomUiGlobals; a class already held keeps its instance. */
    fun buildControllers() {
        synchronized(controllers) {
            for ((clazz, controller) in RoomUiGlobals.controllers) {
                if (!controllers.containsKey(clazz)) {
                    controllers[clazz] = controller
                }
            }
            YYLog.info(TAG, "buildControllers size=${controllers.size}")
        }
    }

    /** The controller registered under [clazz], else the first one that is an instance of it. */
    fun <T : BaseLiveController> getController(clazz: Class<T>): T? {
        if (clazz == SessionModelManager::class.java) ensureModelManager()
        val controller = synchronized(controllers) {
            controllers[clazz] ?: controllers.values.firstOrNull { clazz.isInstance(it) }
        }
        return controller?.let { clazz.cast(it) }
    }

    fun dataCacheController(): DataCacheController = dataCache

    /** Hands a room event to every controller's event proxy. */
    fun onEvent(eventId: Int, vararg params: Any?) {
        for (controller in snapshot()) {
            controller.getEventProxy()?.onEvent(eventId, *params)
        }
    }

    fun startControllers(context: Context?, roomId: Long) {
        YYLog.info(TAG, "startControllers roomId=$roomId")
        // A new room starts with no seat links from the room before.
        session.micController.releaseLinks("startControllers")
        for (controller in snapshot()) {
            controller.start(context, roomId)
            if (context != null) {
                controller.onEnterRoom(context, roomId)
            }
        }
    }

    fun onPrepareLive() {
        for (controller in snapshot()) {
            controller.onPrepareLive()
        }
    }

    fun onLoginSuccess() {
        for (controller in snapshot()) {
            controller.onLoginSuccess()
        }
    }

    fun stopControllers() {
        YYLog.info(TAG, "stopControllers")
        // The seats' links go with the room left.
        session.micController.releaseLinks("stopControllers")
        // So is its free mode: the next room's own comes with its join (58508).
        session.micController.freeMode = 0
        for (controller in snapshot()) {
            controller.stop()
        }
    }

    fun onForeground(isForeground: Boolean, exitLiveAfterBackground2Min: Boolean) {
        for (controller in snapshot()) {
            controller.onLiveStateChanged(isForeground, exitLiveAfterBackground2Min)
            controller.onActiveChanged(isForeground, exitLiveAfterBackground2Min)
        }
    }

    /** No controller hook takes the linkd connection state; it is only logged. */
    fun onLinkdConnStat(state: Int) {
        YYLog.info(TAG, "onLinkdConnStat state=$state controllers=${snapshot().size}")
    }

    private companion object {
        const val TAG = "ControllerManager"
    }
}
