package sg.cymeza.voicechat

/** Tells the installed pk module's log that the process is crashing, with the crash type. */
class CrashReportCallback(private val crashType: Int) : (PkModule) -> Unit {
    override fun invoke(module: PkModule) {
        LogFacade.error("CrashReportCallback", "crash type=$crashType while module ${module.getName()} installed")
    }
}
