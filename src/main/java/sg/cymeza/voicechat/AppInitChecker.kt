package sg.cymeza.voicechat

/** Tells screens whether the YYService is bound and ready, and hands out its config; backed by [ServiceGlobals]. */
object AppInitChecker {
    /** Told each time the service becomes ready. */
    fun interface EventListener : ServiceGlobals.ReadyListener

    /** True once the service has been bound and reported ready. */
    @JvmStatic
    fun isInitialized(): Boolean = ServiceGlobals.ready && ServiceGlobals.isBound()

    @JvmStatic
    fun getConfig(): YYConfig? = ServiceGlobals.getConfig()

    @JvmStatic
    fun addReadyCallback(listener: EventListener) = ServiceGlobals.addReadyCallback(listener)

    @JvmStatic
    fun removeReadyCallback(listener: EventListener) = ServiceGlobals.removeReadyCallback(listener)
}
