package sg.cymeza.voicechat

import android.content.ComponentCallbacks2
import android.content.res.Configuration
import com.facebook.common.memory.MemoryTrimType
import java.util.concurrent.CopyOnWriteArrayList

/** Hands the system's trim-memory levels to the registered listeners, once registered with the application. */
object MemoryTrimRegistry : ComponentCallbacks2 {
    private const val TAG = "MemoryTrimRegistry"
    private val listeners = CopyOnWriteArrayList<MemoryTrimListener>()

    @Volatile
    private var attached = false

    /** Trims the UI process memory; posted when the app has gone to the background. */
    @JvmField
    val killUiTask: Runnable = TrimMemoryRunnable()

    @JvmStatic
    fun register(listener: MemoryTrimListener) {
        listeners.addIfAbsent(listener)
        attach()
    }

    @JvmStatic
    fun trackViewForMemory(target: MemoryTrimListener) = register(target)

    private fun attach() {
        if (attached) return
        synchronized(this) {
            if (attached) return
            AppContext2.getContext().applicationContext.registerComponentCallbacks(this)
            attached = true
        }
    }

    override fun onTrimMemory(level: Int) {
        val type = when {
            level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND -> MemoryTrimType.OnAppBackgrounded
            level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW && level != ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN ->
                MemoryTrimType.OnSystemLowMemoryWhileAppInForeground
            else -> return
        }
        LogFacade.debug(TAG, "trim level=$level type=$type listeners=${listeners.size}")
        for (listener in listeners) {
            listener.onTrimMemory(type)
        }
    }

    override fun onLowMemory() {
        for (listener in listeners) {
            listener.onTrimMemory(MemoryTrimType.OnSystemMemoryCriticallyLowWhileAppInForeground)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
    }

    class Holder {
        companion object {
            @JvmField
            val INSTANCE: MemoryTrimRegistry = MemoryTrimRegistry
        }
    }
}
