/*
 * Holds process-wide room settings as mutable JVM fields, with the log tags built once. initConfig
 * stores appId and sets isRelease from the debug flag.
 */
package sg.dalvadex.live.room

object RoomConfig {
    @JvmField
    val TAG_CONFIG: String = LiveTag.ofModule("config", LiveTag.Category.CORE)

    @JvmField
    val TAG_ROOM: String = LiveTag.ofModule("room", LiveTag.Category.CORE)

    @JvmField
    var enableLogging: Boolean = true

    @JvmField
    var pingIntervalSec: Int = 60

    @JvmField
    var ownerName: String? = null

    @JvmField
    var enableFlagW: Boolean = false

    @JvmField
    var enableFlagV: Boolean = false

    @JvmField
    var serviceCallbacks: sg.cymeza.voicechat.RoomServiceCallbacks? = null

    @JvmField
    var appId: Int = 0

    /**
     * Stays true until initConfig receives isDebug = true.
     */
    @JvmField
    var isRelease: Boolean = true

    /** Called once per process at startup with the host app's identity and build. */
    @JvmStatic
    fun initConfig(
        appId: Int,
        inUiProcess: Boolean,
        isTestEnv: Boolean,
        isDebug: Boolean,
        channel: String?,
        env: String?,
        buildVersion: Int,
        isGray: Boolean,
    ) {
        this.appId = appId
        // Of the other arguments, none is stored; they only appear in the log line below, and only
        // while enableLogging is true.
        isRelease = !isDebug
        if (enableLogging) {
            android.util.Log.i(
                TAG_CONFIG,
                "initConfig appId=$appId ui=$inUiProcess test=$isTestEnv debug=$isDebug channel=$channel env=$env build=$buildVersion gray=$isGray",
            )
        }
    }
}
