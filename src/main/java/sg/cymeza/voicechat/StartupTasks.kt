/*
 * Runs one startup step chosen by kind and returns what that step builds: preferences, a cache
 * bean, a view-model factory or a room session; kind 1 does setup work and returns Unit.
 */
package sg.cymeza.voicechat

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import org.json.JSONException
import org.json.JSONObject
import sg.dalvadex.live.room.RoomSession

class StartupTasks(private val kind: Int) : () -> Any? {
    /**
     * Any kind outside 0 to 4 falls through to the last branch.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> PrefsProvider.getSharedPreferences("dev_options")
        1 -> {
            val application = AppHolder.application
            // A JSONException here is swallowed, so the battery sync and lifecycle registration
            // below still run.
            try {
                val json = JSONObject()
                val context = AppContextHolder.getContext()
                DeviceInfoJson.fill(json, context)
            } catch (e: JSONException) {
            }
            BatteryMonitor.syncBatteryQuantity()
            val tracker = AppStateTracker.INSTANCE
            val lifecycleListener = tracker.listener
            AppHolder.application.registerActivityLifecycleCallbacks(lifecycleListener)
            tracker.fragmentTracking = true
            Unit
        }
        2 -> ObjectCacheBean<Any?>(StorageUtils.getDuration())
        3 -> {
            // The cast fails unless the shared context is the Application itself.
            val application = AppContextHolder.getContext() as Application
            // Shared factory instance is created once and reused
            ViewModelProvider.AndroidViewModelFactory.getInstance(application)
        }
        // Each call builds a new session.
        4 -> RoomSession()
        else -> {
            val networkProvider = ProviderRegistry.primaryProvider
            // This branch reads the primary provider and always returns true.
            true
        }
    }
}
