package sg.cymeza.voicechat

import android.content.Context
import com.facebook.common.memory.MemoryTrimmable
import com.facebook.common.memory.MemoryTrimmableRegistry
import java.util.concurrent.CopyOnWriteArraySet

/** Fresco set-up of the app: the registry of caches trimmed on memory pressure. */
object FrescoManager {
    /** Holds Fresco's trimmable caches; killAllowed lets UI_HIDDEN skip trimming. */
    class TrimRegistry : MemoryTrimmableRegistry {
        @JvmField
        val trimmables = CopyOnWriteArraySet<MemoryTrimmable>()

        @JvmField
        @Volatile
        var killAllowed = false

        override fun registerMemoryTrimmable(trimmable: MemoryTrimmable) {
            trimmables.add(trimmable)
        }

        override fun unregisterMemoryTrimmable(trimmable: MemoryTrimmable) {
            trimmables.remove(trimmable)
        }
    }

    @JvmField
    val defaultConfig = TrimRegistry()

    @JvmStatic
    fun initFrescoStat(context: Context) {
        LogFacade.info("FrescoManager", "fresco stat for " + context.packageName + ", trimmables=" + defaultConfig.trimmables.size)
    }
}
