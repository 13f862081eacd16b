/*
 * Wraps a FunnelModel to sample, name and send its report data, and to close the funnel.
 * sendFunnelStat checks or clamps the sample rate, asks the sampling controller, looks up the
 * registered event name, logs the model's report and then sends it. strictFlag decides whether a
 * failure is rethrown or ignored. endFunnel ends the model and then runs the onEnd callback.
 */
package sg.cymeza.voicechat

import android.os.Process
import sg.cymeza.voicechat.libcommonstatistics.funnel.FunnelModel
import sg.cymeza.voicechat.libcommonstatistics.funnel.FunnelStatus
import sg.cymeza.voicechat.libcommonstatistics.funnel.FunnelStep

class FunnelStatReporter(
    val model: FunnelModel,
    private val reporter: ReportSender,
    private val logger: Logger3,
    private val controller: SamplingController,
    private val eventMap: Map<String, String>,
    private val clock: ElapsedClock,
    val strictFlag: Boolean,
    val onEnd:()->Unit,
) {


    /**
     * create new step for model
     */
    companion object {
        @JvmStatic
        fun createStep(id: Int, index: Long): FunnelStep {
            // Uses an empty process name when none is available.
            val processName = ProcessUtils.getProcessName() ?: ""
            val pid = Process.myPid()
            val tName = Thread.currentThread().name
            val tId = Thread.currentThread().id

            return FunnelStep(id, index, processName, pid, tName, tId, 1)
        }
    }

    /**
     * Report a message send funnel stat.
     *
     * strictFlag: when true, errors are thrown instead of being swallowed.
     *
     * @param sampleRate sampling rate from 0 to 100
     */
    public fun sendFunnelStat(sampleRate: Int) {
        runCatching {
            val sample = if (strictFlag) {
                if (sampleRate in 0..100) {
                    sampleRate
                } else {
                    throw RuntimeException("sample rate must between 0 to 100")
                }
            } else {
                // In non-strict mode the rate is clamped, so 150 becomes 100 and -5 becomes 0.
                sampleRate.coerceIn(0, 100)
            }

            // sampling
            if (!controller.test(sample)) return

            // The same key selects both the event name and the model's report data.
            val key = "sendMsgFunnelStat"

            val eventName = eventMap[key]
            // A missing or empty event name throws; runCatching catches it, and it propagates only
            // in strict mode.
            if (eventName.isNullOrEmpty()) {
                throw RuntimeException("event name $key not registered")
            }
            val report = model.getReportData(key)
            logger.log(ReportImmediatelyMessage(report))
            reporter.report(eventName, report)
        }.onFailure {
            // In non-strict mode every failure, including one from the reporter, is dropped
            // silently.
            if (strictFlag) {
                throw it
            }
        }
    }

    public fun putExtra(key: String, value: String) {
        model.extra.put(key, value)
    }

    public fun endFunnel(statusCode: FunnelStatus, msg: String) {
        model.end(statusCode, msg)
        // onEnd runs only after model.end returns; if end throws, onEnd does not run.
        onEnd()
    }

}
