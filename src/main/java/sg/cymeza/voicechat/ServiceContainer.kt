package sg.cymeza.voicechat

/**
 * 服务容器
 * 基于Lazy的懒加载
 */
class ServiceContainer : Marker42 {

    /**
     * Each service is built on first access only, through Kotlin's lazy, which synchronizes
     * initialization by default.
     */
    /** The split install manager; DynamicDownloader takes it as its download manager. */
    val installerService: Lazy<SplitInstallManagerWrapper> = lazy {
        SplitInstallManagerWrapper()
    }
    val splitInstallManager by installerService

    /** Play services availability, checked before a dynamic module download starts. */
    val availabilityService: Lazy<GoogleServiceAvailability> = lazy {
        GoogleServiceAvailability()
    }
    val errorCodeTable by lazy {
        ErrorCodeTable
    }
    val voiceParams by lazy {
        VoiceParams
    }
    val contextListener by lazy {
        SplitCompatContextListener()
    }

    private val heartbeatConfig by lazy {
        HeartbeatConfig()
    }

    val permissionChecker by lazy {
        PermissionChecker3()
    }

    companion object {
        /** The service registered for this type in the process-wide registry, or null. */
        @JvmStatic
        fun <T> get(type: Class<T>): T? = ServiceLocator2.get(type)
    }

}
