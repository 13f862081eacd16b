package sg.cymeza.voicechat

import android.os.SystemClock

/** Settings of the APM crash plugin: xCrash init, ANR dump, report limits and the providers it calls back into. */
class CrashPluginConfig(
    @JvmField val appId: Int,
    @JvmField val userAgent: String,
    @JvmField val userContext: UserContext,
    @JvmField val clientProvider: UserContext?,
    @JvmField val deviceConfig: UserContext?,
    @JvmField val paramsProvider: ParamsProvider,
    @JvmField val nativeConfig: NativeConfig,
    @JvmField val crashInitConfig: CrashInitConfig,
    @JvmField val dumpConfig: DumpConfig,
    @JvmField val crashCallback: AnrReporter,
    @JvmField val reportLimit: Int?,
    @JvmField val exitInfoEnabled: Boolean,
    @JvmField val sendLogcat: Boolean,
    @JvmField val logUploadUrl: String?
) {
    /** Elapsed-realtime stamp of when the config was built; crash reports give their offset from it. */
    @JvmField
    val bootTime: Long = SystemClock.elapsedRealtime()

    /** Width of the uid in the crash log name. */
    @JvmField
    val uidBits: Int = 32

    /** Extra app version tag set at runtime (CrashSdkWrapper.setCrashExtra). */
    @JvmField
    var appVer: String? = null

    /** Common params added to every crash statistics event. */
    fun interface ParamsProvider {
        fun provide(): Map<String, String>
    }

    /** Tombstone fields kept in native crash reports besides the default ones. */
    class NativeConfig(@JvmField val keepFields: Array<String>)

    /** xCrash native handler settings. */
    class CrashInitConfig(
        @JvmField val appVersion: String,
        @JvmField val logMaintainDelayMs: Int,
        @JvmField val logCountMax: Int,
        @JvmField val logcatLines: Int,
        @JvmField val dumpThreads: Boolean,
        @JvmField val cleanOldLogs: Boolean
    )

    /** xCrash ANR dump settings. */
    class DumpConfig(
        @JvmField val enabled: Boolean,
        @JvmField val checkProcessState: Boolean,
        @JvmField val logcatLines: Int,
        @JvmField val dumpFds: Boolean,
        @JvmField val forceEnable: Boolean,
        @JvmField val watchInRelease: Boolean
    )
}
