/*
 * Keeps the UI process's globals: a controller registry keyed by class, cached feature flags, a
 * settings provider and the UI callback. initUiProcess fills the registry and callback before
 * asking RoomSession to build controllers. getSettings2 builds and caches flags from the callback
 * if set, else from liveSettings, else returns an uncached default. getService takes a different
 * path depending on which of the callback and liveSettings is set.
 */
package sg.dalvadex.live.room

import android.os.IInterface
import com.yy.iheima.outlets.YYServiceUnboundException
import java.util.HashMap
import sg.cymeza.voicechat.LiveConfigProvider
import sg.cymeza.voicechat.LiveLibConfig
import sg.cymeza.voicechat.RoomUiCallback
import sg.cymeza.voicechat.SafeFeatureFlags
import sg.cymeza.voicechat.ServiceGlobals
import sg.cymeza.voicechat.YYLog
import sg.dalvadex.live.room.controllers.BaseLiveController

object RoomUiGlobals {
    @JvmField
    val controllers = HashMap<Class<out BaseLiveController>, BaseLiveController>()

    @JvmField
    var liveLibConfig: SafeFeatureFlags? = null

    @JvmField
    var liveSettings: LiveConfigProvider? = null

    @JvmField
    var roomUiCallback: CallStateCallbacks? = null

    @JvmStatic
    fun initUiProcess(map: HashMap<Class<out BaseLiveController>, BaseLiveController>, callback: RoomUiCallback) {
        val size = map.size
        YYLog.debug(RoomConfig.TAG_ROOM, "initUIProcess size:$size")
        // Entries are merged, not replaced; a class already present is overwritten by the new
        // map's controller.
        controllers.putAll(map)
        roomUiCallback = callback
        // Runs last, so buildControllers can already see the merged controllers and the stored
        // callback.
        RoomSession.getInstance().controllerManager.buildControllers()
    }

    @JvmStatic
    fun getUiCallBack(): CallStateCallbacks? = roomUiCallback

    @get:JvmName("uiCallBackValue")
    @JvmStatic
    val uiCallBack: CallStateCallbacks?
        get() = roomUiCallback

    @get:JvmName("settings2Value")
    @JvmStatic
    val settings2: SafeFeatureFlags
        get() = getSettings2()

    @JvmStatic
    fun getSettings2(): SafeFeatureFlags {
        if (liveLibConfig == null) {
            if (roomUiCallback == null) {
                if (liveSettings != null && liveSettings!!.getLiveLibConfig() != null) {
                    liveLibConfig = SafeFeatureFlags(liveSettings!!.getLiveLibConfig()!!)
                } else {
                    YYLog.error("LibGlobals", "getSettings use default")
                    // The default is not cached, so a later call can still pick up liveSettings
                    // once it has a config.
                    return SafeFeatureFlags(LiveLibConfig.DefaultImpl())
                }
            } else {
                // The cast holds because initUiProcess is the only shown writer of this field, and
                // it stores a RoomUiCallback.
                liveLibConfig = SafeFeatureFlags((roomUiCallback as RoomUiCallback).settings)
            }
        }
        return liveLibConfig!!
    }

    @JvmStatic
    fun <T : IInterface> getService(clazz: Class<T>): T? {
        if (roomUiCallback != null) {
            // When the service is not bound, binding is started and null returned at once, so
            // callers must try again later.
            if (!ServiceGlobals.isBound()) {
                ServiceGlobals.bindYYService()
                YYLog.info(RoomConfig.TAG_ROOM, " UICallbabck getService $clazz checkBound not pass")
                return null
            }
            try {
                val service = ServiceGlobals.getService(clazz)
                // A null service is only logged and still returned.
                if (service == null) {
                    YYLog.error(RoomConfig.TAG_ROOM, " UICallbabck getService:$clazz null")
                }
                return service
            } catch (e: YYServiceUnboundException) {
                YYLog.error(RoomConfig.TAG_ROOM, " UICallbabck getService $clazz error -> $e")
            }
        } else if (liveSettings != null) {
            try {
                // On this path an unbound service yields null without logging or attempting to
                // bind.
                return ServiceGlobals.getService(clazz)
            } catch (ignored: YYServiceUnboundException) {
            }
        }
        return null
    }
}
