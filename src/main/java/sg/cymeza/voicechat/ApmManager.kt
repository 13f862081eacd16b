package sg.cymeza.voicechat

import android.app.Application
import sg.cymeza.voicechat.apm.Mode

/** Process-wide APM state: the application it monitors and the configuration it was started with. */
class ApmManager private constructor() {
    /** Mode and process flags for one process's monitoring. */
    open class Config(@JvmField val mode: Mode, @JvmField val flags: Int)

    @Volatile
    var application: Application? = null
        private set

    @Volatile
    lateinit var config: Config
        private set

    val isInitialized: Boolean
        get() = application != null

    companion object {
        private val INSTANCE = ApmManager()

        @JvmStatic
        fun getInstance(): ApmManager = INSTANCE

        /** Only the first call takes effect. */
        @JvmStatic
        fun init(application: Application, config: Config) {
            synchronized(INSTANCE) {
                if (INSTANCE.isInitialized) {
                    return
                }
                INSTANCE.config = config
                INSTANCE.application = application
            }
            LogFacade.info("ApmManager", "init mode=" + config.mode + ", flags=" + config.flags)
        }
    }
}
