/*
 * A single-argument function object whose mode, fixed at construction, chooses what invoke does
 * with its argument: 0 turns a nullable Int into text, 1 returns "|", 2 reloads the location, 3
 * fills a boot config, and 4 or any other value returns a LiveLibSettings flag. Each branch casts
 * the argument to the type it expects, so an argument of the wrong type throws a
 * ClassCastException.
 */
package sg.cymeza.voicechat

import android.app.Activity
import sg.dalvadex.live.MainActivity
import sg.dalvadex.live.amap.module.proto.LocationInfo
import sg.dalvadex.live.home.location.LocationManager2
import sg.dalvadex.live.room.LiveLibSettings

class ActionDispatcher4(val mode: Int) : (Any?) -> Any? {
    override fun invoke(`object`: Any?): Any? {
        when (this.mode) {
            // A null argument passes the nullable cast and becomes the text "null", while 42
            // becomes "42".
            0 -> return (`object` as Int?).toString()
            1 -> {
                `object` as String
                EntityBinder.cache
                return "|"
            }
            2 -> {
                `object` as LocationInfo?
                LocationManager2.loadLocation(null)
                return Unit
            }
            3 -> {
                val config = `object` as AppBootPlugin.Config
                ApmEventReporter.bootStat
                config.timings = BootTimings.DEFAULT
                // The !! throws if no DeepLinkActivityChecker service is registered, and
                // config.states is then left unset.
                val activityClass = ServiceRegistry2.getService(DeepLinkActivityChecker::class.java)!!
                    .activityClass() as Class<out Activity>
                config.states = arrayOf<TabNavigationState>(
                    StartupFlow(),
                    StartupFlow(MainActivity::class.java),
                    StartupFlow(activityClass)
                ).asList()
                return Unit
            }
            4 -> {
                val settings = `object` as LiveLibSettings
                LiveLibConfigImpl.DEFAULT
                return settings.mediaDirectorClearOpt()
            }
            else -> {
                val settings = `object` as LiveLibSettings
                LiveLibConfigImpl.DEFAULT
                return settings.supportSwitchOwnerSeatInAllRoom()
            }
        }
    }
}
