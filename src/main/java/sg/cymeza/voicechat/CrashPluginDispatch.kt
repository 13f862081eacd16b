package sg.cymeza.voicechat

/** Hands a caught exception's report to the plugin's Java crash handler off the caller's thread. */
class CrashPluginDispatch(
    private val plugin: CrashPlugin,
    private val report: JavaCrashReport
) : Runnable {
    override fun run() {
        plugin.uncaughtHandler.report(report)
    }
}
