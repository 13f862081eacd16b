package sg.cymeza.voicechat

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScopeImpl
import java.io.File
import java.util.HashSet

object AppLogger3: DebugLogger, ValueProvider3, ResultSource2, DexLoaderCallbacks {

    var loadFlag = false
    var lastLoadTime: Long = 0

    /**
     * Any parse failure, including empty text or overflow, returns the default: "42" gives 42,
     * "4x" gives the default.
     */
    fun parseLongOrDefault(default: Long, str: String): Long {
        var result = default
        try {
            result = java.lang.Long.parseLong(str)
        } catch (e: Exception) {

        }

        return result
    }


    fun parseIntOrDefault(default: Int, str: String): Int {
        var result = default
        try {
            result = Integer.parseInt(str)
        } catch (e: Exception) {

        }

        return result
    }

    val Lifecycle.lifecycleScope: LifecycleCoroutineScopeImpl
        get() {
            // Only the thread whose compareAndSet wins launches the register block. A losing
            // thread loops and returns the winner's scope, so each Lifecycle keeps one scope.
            while (true) {
                val existing = this.internalScopeRef.get() as LifecycleCoroutineScopeImpl?
                if (existing != null) {
                    return existing
                }
                val context = SupervisorJobs.create().plus(MainDispatcherHolder.mainDispatcher.immediate)
                val newScope = LifecycleCoroutineScopeImpl(this, context)
                if (this.internalScopeRef.compareAndSet(null, newScope)) {
                    CoroutineBuilders.launchWithDefaults(newScope,  MainDispatcherHolder.mainDispatcher.immediate, null, LifecycleScopeRegisterBlock(newScope, null), 2)
                    return newScope
                }
            }
        }

    override fun getExtra(): Any?  = null

    override fun createClient(config: ClientConfig): HttpClient? = null

    override fun getClient(): HttpClient? = null

    override fun getEventId(): String  = ""

    override fun getFallbackClient(): HttpClient? = null

    override fun installClasses(loader: ClassLoader, set: HashSet<*>) {
        ClassLoaderInstaller.install(loader, set, RoomThemeHelper())
    }

    override fun installDex(loader: ClassLoader, file: File, file1: File, enabled: Boolean): Boolean  {
        return DexExtractor.extract(loader, file, file1, enabled, PopularListImagePrefetcher(), "path", SharedFlowFactory())
    }


    override fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }


    override fun provide(): Any? {
        return (SingletonSupplier5.instance.get() as Condition2).isReady
    }
}
