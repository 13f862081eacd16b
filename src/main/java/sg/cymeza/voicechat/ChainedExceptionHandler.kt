package sg.cymeza.voicechat

/** Reports an uncaught exception through the crash plugin, then passes it on to the handler installed before. */
class ChainedExceptionHandler(
    private val reporter: CrashReportHandler,
    private val previous: Thread.UncaughtExceptionHandler?
) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        try {
            reporter.report(JavaCrashReport(throwable, thread, false))
        } catch (e: Throwable) {
            ApmLogger.w("CrashReport", "report uncaught exception failed", e)
        }
        previous?.uncaughtException(thread, throwable)
    }
}
