package sg.cymeza.voicechat

import java.util.concurrent.CountDownLatch

/** Collects the common process info of a crash, then releases the reporter waiting on the latch. */
class CollectInfoTask(
    private val reporter: CrashReporter<*>,
    private val crash: BaseCrashReport,
    private val latch: CountDownLatch
) : Runnable {
    override fun run() {
        try {
            CrashReporter.collectCommonInfo(reporter, crash)
        } catch (e: Throwable) {
            CrashReporter.putReportError(reporter, crash, 2, e)
        } finally {
            latch.countDown()
        }
    }
}
