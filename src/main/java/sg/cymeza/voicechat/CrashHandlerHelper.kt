package sg.cymeza.voicechat

/** End point of crash handling, reached whether the crash was reported or skipped by the limit. */
object CrashHandlerHelper {
    @JvmStatic
    fun onCrashHandled(crash: BaseCrashReport) {
        LogFacade.info("CrashReport", "crash handled: " + crash.tag + ", caught: " + crash.isCaught)
    }
}
