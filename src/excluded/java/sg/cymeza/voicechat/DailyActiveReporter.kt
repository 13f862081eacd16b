/*
 * Runs as a task that sends status events through ModuleStatusReporter, but only while
 * AAB.reportConfig is set. It sends one event per installed module and one app-wide daily-active
 * event. Each event is guarded by a key in DailyMarkStore, so it is skipped while that key stays
 * marked. Module names come from the installer's download manager. If reading them throws, the
 * error is logged and an empty set is used, so only the app event can still go out.
 */
package sg.cymeza.voicechat

import android.text.TextUtils
import java.util.HashSet

class DailyActiveReporter : Runnable {

    override fun run() {
        // Without a report configuration nothing is read or marked on this run.
        if (AAB.reportConfig == null) {
            return
        }
        
        val downloader = DynamicModuleInstaller.InstanceHolder.instance
        val installedModules = try {
            downloader.downloadManager.installedModules()
        } catch (e: Exception) {
            Logger.error("getInstalledModules caught an exception.", e)
            HashSet<String>()
        }
        
        for (module in installedModules!!) {
            if (!TextUtils.isEmpty(module)) {
                // No separator is added, so module "voice" gives the key "voiceby_daily_check".
                val markKey = module + "by_daily_check"
                val ctx = AAB.getContextOrApplication()
                
                val alreadyMarked = DailyMarkStore.isMarked(markKey)
                
                if (!alreadyMarked) {
                    val ctx2 = AAB.getContextOrApplication()
                    // The key is marked before the event is sent, so it counts as done even if
                    // reportEvent then throws.
                    DailyMarkStore.mark(markKey)
                    
                    ModuleStatusReporter.reportEvent(0L, module, "installed_by_daily_check")
                }
            }
        }
        
        val ctx3 = AAB.getContextOrApplication()
        val isActiveMarked = DailyMarkStore.isMarked("app_daily_active")
        
        if (!isActiveMarked) {
            val ctx4 = AAB.getContextOrApplication()
            DailyMarkStore.mark("app_daily_active")
            
            val app = AAB.getApplication()
            val packageName = app.getPackageName()
            // The package name takes the slot that module events fill with the module name.
            ModuleStatusReporter.reportEvent(0L, packageName, "app_daily_active")
        }
    }
}
