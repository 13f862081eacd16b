/*
 * Runs one startup step chosen by taskId and returns that step's result. Ids 0 to 5 each have
 * their own branch, and any other id returns an empty ConcurrentHashMap.
 */
package sg.cymeza.voicechat

import S.H
import android.os.Build
import android.util.Log
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import sg.dalvadex.live.performance.crash.CrashProtectionModule
import sg.evreria.mobile.crashhook.CrashHook

class InitTask4(val taskId: Int) : () -> Any? {

    override fun invoke(): Any? = when (taskId) {
        // Configures the router from the debug flag, copies that flag into the log and live flags,
        // then decides whether to apply the MTK GL hook.
        0 -> {
            BinderRegistry.Holder.INSTANCE.run {
                val isDebug = DebugFlags.isDebugEnabled()
                config = SRouterConfig().apply {
                    this.isDebug = isDebug
                    this.enableLog = isDebug
                    this.enableAutoBindActivity = false
                    this.enableAutoBindFragment = false
                }
                RouterLog.isFlag_DEBUG = isDebug
                RouterFlags.isFlag_LIVE = isDebug
                val configText = config.toString()
                // The config text is built before this check, so it is computed even when nothing
                // is logged.
                if (RouterLog.isFlag_DEBUG) {
                    Log.i("SimpleRouter", configText)
                }
                val c = config
                if (c != null && (c.enableAutoBindFragment || c.enableAutoBindActivity)) {
                    AppHolder.application.registerActivityLifecycleCallbacks(RouterLifecycleCallbacks(this))
                }
                // The named model gets the hook without a file check, while other devices need the
                // MTK GLES library to be present. Both paths run it only once CrashHook is
                // initialized and store the returned value under hookMtkGlSafe.
                if (StringOps.equalsIgnoreCase(Build.MODEL, "SM-J250F", true)) {
                    if (CrashHook.initialized) {
                        val hooked = H.hookMtkGlSafe()
                        CrashProtectionModule.hookResults["hookMtkGlSafe"] = hooked
                    }
                }
                else {
                    // Other devices only need the hook when the MTK GL driver is present
                    val mtkPath = if (Build.SUPPORTED_64_BIT_ABIS.isEmpty()) "/vendor/lib/egl/libGLESv2_mtk.so"
                                    else "/vendor/lib64/egl/libGLESv2_mtk.so"
                    // The library path depends on the listed ABIs. A device with no 64-bit ABI is
                    // checked in the vendor lib directory, and any other device in lib64.
                    if (File(mtkPath).exists()) {
                        if (CrashHook.initialized) {
                            val hooked = H.hookMtkGlSafe()
                            CrashProtectionModule.hookResults["hookMtkGlSafe"] = hooked
                        }
                    }
                }
                Unit
            }
        }
        1 -> {
            // Builds a cache bean whose duration comes from StorageUtils.
            ObjectCacheBean<Any?>(StorageUtils.getDuration())
        }
        2 -> {
            OverwallModule()
        }
        3 -> {
            // Returns true only when both DeviceCheck.isReady() and DeviceCheck.ready hold.
            if (DeviceCheck.isReady() && DeviceCheck.ready) {
                true
            } else {
                false
            }
        }
        4 -> {
            LiveLibConfigImpl.DEFAULT_FLAG
            true
        }
        5 -> {
            "{\"stat_enable\":true,\"stat_sample\":1,\"common\":{\"max_total_count\":50,\"single_max_size\":2097152,\"cache_init_size\":20480,\"cache_growth_step_size\":20480},\"basic\":{\"max_total_count\":50,\"single_max_size\":2097152,\"cache_init_size\":1024,\"cache_growth_step_size\":5120}}"
        }
        else -> {
            ConcurrentHashMap<Any, Any>(5)
        }
    }
}
