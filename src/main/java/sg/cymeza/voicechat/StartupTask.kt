/*
 * Runs one of several startup actions, chosen by taskType. Type 0 loads Provider services by index
 * and always returns Unit. Type 1 returns a network refresh interval in milliseconds. Type 2
 * leaves the current room after the service process dies. Types 3 and 4 return a progress property
 * and a stored config flag. All other types return true.
 */
package sg.cymeza.voicechat

import sg.brisarex.mobile.android.spi.core.ServiceStaticTable
import sg.dalvadex.live.abconfig.RotyLiveSettings
import sg.dalvadex.live.room.RoomHelper
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

class StartupTask(@JvmField val taskType: Int) : Function0<Any?> {

    override fun invoke(): Any? {
        when (taskType) {
            0 -> {
                try {
                    ServiceRegistry2.getService(RoomNavigator::class.java)
                    val providers = CopyOnWriteArrayList<Provider?>()
                    // Loads providers by index until none is left; one whose class is missing is reported and skipped.
                    var index = 0
                    while (true) {
                        // Indexes below the static count belong to the static table. Past it,
                        // loading goes on for as long as findService still returns a provider.
                        if (index < ServiceStaticTable.getStaticCount(Provider::class.java)) {
                            try {
                                if (ServiceRegistry2.findService(Provider::class.java, index, true) == null) break
                            } catch (e: NoClassDefFoundError) {
                                ServiceRegistry2.cacheService(null, Provider::class.java, index, ServiceRegistry2.staticCache)
                                index++
                                continue
                            }
                        } else if (ServiceRegistry2.findService(Provider::class.java, index, true) == null) {
                            break
                        }
                        providers.add(ServiceRegistry2.findService(Provider::class.java, index, true) as Provider?)
                        index++
                    }
                } catch (e: Throwable) {
                }
                // Any Throwable from the loop is swallowed, so type 0 returns Unit even after a
                // failure.
                return Unit
            }

            // Interval in milliseconds. In debug builds it is fixed at 50000; otherwise the
            // setting is read as minutes, so 2 gives 120000.
            1 -> return if (!BuildFlags.isDebug) TimeUnit.MINUTES.toMillis(RotyLiveSettings.getNetWorkRefreshFrequency().toLong()) else 50000L
            2 -> {
                YYLog.warn("AudienceRoomListenerComponent", "onServiceProcessDie() fallback called")
                // Leaves the room with code 0 and a reason string that names this fallback.
                RoomHelper.getSession().leaveRoom(0, "audience.onServiceProcessDie")
                return Unit
            }

            3 -> return ProgressAbsoluteProperty("setProgressValue")
            // The stored value is cast to Boolean, so a value of any other type throws
            // ClassCastException.
            4 -> return PrefsHelper.readPrefTyped("BinderHookConfig", "ipc_cache_config", false) as Boolean
            5 -> return true
        }
        // A taskType that no branch matches falls through to true.
        return true
    }
}
