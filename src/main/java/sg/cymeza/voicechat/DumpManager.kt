package sg.cymeza.voicechat

import xcrash.ICrashCallback

/** Links xCrash ANR callbacks to AnrManager and holds the crash config the ANR dump runs with. */
object DumpManager {
    @JvmStatic
    var config: CrashPluginConfig? = null

    /** Called when the ANR trace file is written. */
    @JvmField
    val callback = ICrashCallback { logPath, emergency ->
        CrashPrefs.get().edit().putBoolean("crash_when_dump", false).apply()
        AnrManager.fileCallback.onAnr(logPath, emergency)
    }

    /** Called as soon as an ANR is detected, before the dump; a crash during the dump leaves the flag set. */
    @JvmField
    val listener = ICrashCallback { _, emergency ->
        CrashPrefs.get().edit().putBoolean("crash_when_dump", true).commit()
        AnrManager.beforeDumpCallback.onAnr(null, emergency)
    }
}
