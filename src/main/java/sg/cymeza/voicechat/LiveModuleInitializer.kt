/*
 * Sets up the live-room module for the UI process. initInUiProcess builds the room config, hands
 * the created controllers and a UI callback to RoomUiGlobals, then registers the multi-room
 * components and the session model controllers. A volatile flag checked before and inside a lock
 * means concurrent callers run the setup only once, and later calls return at the first check
 * after it completes. initConfig gathers the debug flag, channel and environment before passing
 * them to RoomConfig.
 */
package sg.cymeza.voicechat

import android.text.TextUtils
import com.yy.iheima.util.EnvUtil
import sg.dalvadex.live.component.multiroomtheme.MultiRoomThemeComponent
import sg.dalvadex.live.component.ui.MultiClickListenerImpComponent
import sg.dalvadex.live.room.LiveTag
import sg.dalvadex.live.room.RoomConfig
import sg.dalvadex.live.room.RoomUiGlobals
import sg.dalvadex.live.room.controllers.ComponentLiveType
import sg.dalvadex.live.room.controllers.ComponentRoleType
import sg.dalvadex.live.room.groupvideo.MultiCharmComponent

object LiveModuleInitializer {

  @JvmField
  val logTag: String = LiveTag.of("init", LiveTag.Category.CORE)

  /**
   * Read outside the lock as the fast path, so it is volatile to make another thread's write
   * visible.
   */
  @JvmField
  @Volatile
  var initialized = false

  @JvmField
  val initLock = Any()

  @JvmStatic
  fun registerLiveComponents() {
    PendingList.register(MultiRoomThemeComponent::class.java, ComponentRoleType.ALL, ComponentLiveType.MULTI)
    PendingList.register(MultiClickListenerImpComponent::class.java, ComponentRoleType.ALL, ComponentLiveType.MULTI)
    PendingList.register(MultiCharmComponent::class.java, ComponentRoleType.ALL, ComponentLiveType.MULTI)
    YYLog.info("LoadModuleOnDemand_LiveBaseComponentBuilder", "registerLoadOnDemandComponents end")

    RoomSessionModelMgr.registerModelControllers(RoomSessionConfig.getConfig())
  }

  @JvmStatic
  fun initInUiProcess() {
    if (initialized) return
    synchronized(initLock) {
      if (!initialized) {
        YYLog.info(logTag, "enter initInUiProcess")
        initConfig(true)
        RoomUiGlobals.initUiProcess(ControllerRegistry.createControllers(), RoomUiCallback())
        registerLiveComponents()
        YYLog.info(logTag, "exit initInUiProcess")
      }
      // Set inside the lock after the setup returns; if the setup throws, it stays false and a
      // later call retries.
      initialized = true
    }
  }

  @JvmStatic
  fun initConfig(inUIProcess: Boolean) {
    val debug = BuildFlags.isDebug
    val channel = AppInfo2.getChannel()
    val envInfo = EnvUtil.currentEnv.toString()
    AppInfo.ensureInit()
    // Outside the UI process the gray flag is always false. Inside it, the default
    // TextUtils.equals("0", "1") is false, so an unset pref also gives false.
    val isSettingsInGray = if (inUIProcess) {
      SettingsPrefs.getBoolean("setting_platform_env", TextUtils.equals("0", "1"))
    } else {
      false
    }
    RoomConfig.initConfig(126, inUIProcess, false, debug, channel, envInfo, 8000, isSettingsInGray)
  }
}
