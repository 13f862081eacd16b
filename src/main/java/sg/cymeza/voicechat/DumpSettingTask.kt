package sg.cymeza.voicechat

/** Logs, in release builds that watch it, the ANR dump setting and whether the last dump crashed. */
object DumpSettingTask : Runnable {
    override fun run() {
        val dumpConfig = DumpManager.config?.dumpConfig ?: return
        val crashedInDump = CrashPrefs.get().getBoolean("crash_when_dump", false)
        LogFacade.info(
            "CrashReport",
            "anr dump enabled: ${dumpConfig.enabled}, force: ${dumpConfig.forceEnable}, crashed in last dump: $crashedInDump"
        )
    }
}
