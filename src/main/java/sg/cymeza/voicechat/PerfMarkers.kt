package sg.cymeza.voicechat

import android.os.SystemClock

/** Logs named performance points of the room flow (e.g. the mic status push or pull reply) with their uptime. */
object PerfMarkers {
    fun mark(name: String) {
        LogFacade.info("PerfMarkers", "mark $name at ${SystemClock.elapsedRealtime()}ms")
    }
}
