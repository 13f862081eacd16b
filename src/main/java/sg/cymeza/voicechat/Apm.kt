/*
 * Sets up one process-wide instance that starts registered modules and listeners. Companion init
 * runs the caller's lambda on a Builder, refuses a second initialization, and builds the instance
 * from the builder's modules, config and listeners. It then starts the instance. start records the
 * first start time and hooks activity lifecycle and uncaught-exception handling. It then runs the
 * listeners' init and each module's start3 between the companion callbacks' onStart and onStop.
 */
package sg.cymeza.voicechat

import android.app.Application
import android.os.SystemClock
import sg.cymeza.voicechat.apm.Mode

class Apm {
    val config: AudioProcessingConfig
    val dispatcher: ExceptionForwarder
    val lifecycleTracker: OutcomeHolder
    val pluginRegistry: EventDispatcher
    val pluginSet: Set<ChatModule>

    /**
     * A builder class for creating [Apm] instances.
     */
    class Builder() {
        val config: AudioProcessingConfig.Builder
        val plugins: MutableSet<ChatModule>
        val listeners: EventDispatcher

        // Config mode starts as RELEASE; the caller's init lambda runs afterwards and may change
        // it.
        init {
            var config = AudioProcessingConfig.Builder()
            config.mode = Mode.RELEASE
            this.config = config
            // Insertion-ordered set: modules start in the order added, and adding the same module
            // twice keeps one entry.
            this.plugins = LinkedHashSet()
            this.listeners = EventDispatcher()
        }

        fun addPlugin(plugin: ChatModule) {
            plugins.add(plugin)
        }
    }

    constructor(
        pluginSet: Set<ChatModule>,
        config: AudioProcessingConfig,
        pluginRegistry: EventDispatcher
    ) {
        this.pluginSet = pluginSet
        this.config = config
        this.pluginRegistry = pluginRegistry
        this.lifecycleTracker = OutcomeHolder()
        this.dispatcher = ExceptionForwarder(this)
    }

    companion object {
        /**
         * Shared by the companion; start calls onStart on each before any module's start3 and
         * onStop after all of them.
         */
        val plugins: MutableSet<LifecycleCallbacks> = LinkedHashSet()

        @Volatile
        @JvmField
        var instance: Apm? = null

        fun init(
            app: Application,
            init: Builder.() -> Unit
        ): Unit {
            val builder = Apm.Builder()
            builder.init()
            // The lambda has already run on a fresh builder when a repeated call throws here.
            if (Apm.instance != null) {
                throw IllegalStateException("APM has already init!".toString())
            }
            val apmConfig = AudioProcessingConfig(builder.config)
            // The instance is published before start runs, so getInstance already succeeds during
            // module and listener startup.
            Apm.instance = Apm(builder.plugins, apmConfig, builder.listeners)
            val apm = Apm.instance!!
            apm.start(app)
        }

        fun isInitialized(): Boolean = Apm.instance != null

        fun getInstance(): Apm = Apm.instance ?: throw IllegalStateException("must call APM.init first!".toString())
    }

    /**
     * Returns the first module, in set order, that is an instance of clz, subclasses included;
     * null when none matches.
     */
    fun <T : ChatModule> getPlugin(clz: Class<T>): T? {
        for (next in this.pluginSet) {
            if (clz.isInstance(next)) {
                return next as T
            }
        }
        return null
    }

    private fun start(app: Application) {
        // only the first recorded start time is kept
        if (AudioTimer.startTimeMillis == 0L) {
            AudioTimer.startTimeMillis = SystemClock.uptimeMillis()
        }
        AppUtils5.application = app
        app.registerActivityLifecycleCallbacks(ForegroundActivityTracker())
        val exceptionFanout = ExceptionFanout()
        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        // The previous default handler is handed to the wrapper together with the fan-out.
        Thread.setDefaultUncaughtExceptionHandler(SafeUncaughtHandler(exceptionFanout, defaultHandler))
        val dispatcher = this.dispatcher
        AppUtils5.uncaughtHandlers.add(dispatcher)
        AppUtils5.registerActivityCallbacks(AudioTimer.listener)
        for (next in this.pluginSet) {
            next.isAvailable(app)
        }
        val registry = this.pluginRegistry
        for (listener in registry.items) {
            listener.init(app)
        }
        for (next in plugins) {
            next.onStart()
        }
        for (next in this.pluginSet) {
            next.start3()
        }
        for (next in plugins) {
            next.onStop()
        }
    }
}
