/*
 * Failure and result callbacks only set fields on the session's reporter. onStepStarted stamps
 * each step's start time and sends the start events. onStepFinished turns the stamped times and
 * stored failures into an error code and a report for that step. onDestroyed sends the final
 * report using the error code cached by the last finished step. All state lives in the object
 * returned by getReporter, so a step must be started before it finishes for its timings to exist.
 */
package sg.cymeza.voicechat

import android.os.SystemClock
import android.util.Log as AndroidLog
import sg.evreria.al.deeplink.DestroyReason
import sg.evreria.al.deeplink.machine.DeepLinkStep
import sg.evreria.al.deeplink.parser.DeepLinkParserException
import sg.dalvadex.live.deeplink.handler.DeepLinkBaseHandler
import sg.dalvadex.live.deeplink.report.DeepLinkReporters

/**
 * Keeps per-session step state in the session's reporter (getReporter) and reports "start",
 * per-step and final "done" events.
 */
object DeepLinkReporterListener : DeepLinkListener {
    private val TAG = "DeepLinkReporterListener"

    // Each step is reported only once per reporter.
    private fun reportStep(
        pkg: LinkSession,
        uiBlockTimeMillis: Long,
        stepType: String,
        logicCost: Long,
        errCode: Int?,
        errMsg: String?,
        extJson: String? = null,
        isSuccess: Int? = null,
        errType: Int? = null
    ) {
        // Only the most recent step name is kept, so a step is rejected only when it repeats the
        // report just before it; for example, parse, handle, parse reports parse twice.
        if (stepType == pkg.getReporter().lastStep) {
            LogFacade.error(
                TAG,
                "reportStep: <${pkg.resultCode}> Target step $stepType has been reported in this reporter, current trace ${AndroidLog.getStackTraceString(Throwable())}"
            )
            return
        } else {
            pkg.getReporter().lastStep = stepType
        }
        LogFacade.info(TAG, "reportStep: <${pkg.resultCode}> $stepType")
        DeepLinkReporters.reportStep(
            pkg,
            uiBlockTimeMillis,
            stepType,
            logicCost,
            errCode,
            errMsg,
            extJson,
            isSuccess,
            errType
        )
    }

    override fun onCancel(pkg: LinkSession) {
        LogFacade.info(TAG, "onCheckFailure: <${pkg.resultCode}> ")
        // Read when PREPARE finishes, where it takes precedence over prepareFailed and gives error
        // code 2.
        pkg.getReporter().checkFailed = true
    }

    override fun onStart(pkg: LinkSession) {
        LogFacade.info(TAG, "onPrepareFailure: <${pkg.resultCode}> ")
        // Gives error code 3 when PREPARE finishes, unless checkFailed is also set.
        pkg.getReporter().prepareFailed = true
    }

    override fun onParseError(e: DeepLinkParserException, pkg: LinkSession) {
        LogFacade.info(TAG, "onParsedFailure: <${pkg.resultCode}> ", e)
        // When PARSE finishes this becomes error code 4 with the message res_code_<code>.
        pkg.getReporter().pcsParseError = e
    }

    override fun onFinish(pkg: LinkSession) {
        LogFacade.info(TAG, "onParsedSuccess: <${pkg.resultCode}> ")
        pkg.getReporter()
    }

    override fun onResolved(result: Result2, pkg: LinkSession) {
        LogFacade.info(TAG, "onHandlerResult: <${pkg.resultCode}> $result, msg ${result.value}")
        // Its value is unpacked for a handler result when HANDLE finishes.
        pkg.getReporter().handlerResult = result
    }

    override fun onRetry(pkg: LinkSession, state: Int) {
        // Sends an "error" step with zero costs; a second retry right after the first is dropped
        // by the duplicate-step check.
        reportStep(pkg, 0, "error", 0, null, "err_state_$state")
    }

    override fun onDestroyed(reason: DestroyReason, pkg: LinkSession) {
        LogFacade.info(TAG, "onDestroyed: <${pkg.resultCode}> reason $reason")
        val processStartTimestamp = pkg.startTimeMs
        // Without a process start time or a stamped DESTROYED start, nothing is reported.
        if (processStartTimestamp == null) {
            return
        }
        val finalStepStartTime =
            pkg.getReporter().stepStartTimestamps[DeepLinkStep.DESTROYED]
        if (finalStepStartTime == null) {
            return
        }
        // For example, a process start of 1000, a DESTROYED start of 4000 and a clock reading of
        // 5000 give logicCost 1000 and totalCost 4000; each cost reads the clock separately.
        val logicCost = SystemClock.elapsedRealtime() - finalStepStartTime
        val totalCost = SystemClock.elapsedRealtime() - processStartTimestamp
        // 2: parse and handle started, 1: only handle started, 3: only parse started, 4: neither
        val mode = pkg.getReporter().run {
            if (pcsParseStarted && handleStarted) {
                2
            } else if (handleStarted) {
                1
            } else if (pcsParseStarted) {
                3
            } else {
                4
            }
        }
        // totalCost goes out as the UI block time, the mode as isSuccess and the reason's ordinal
        // as errType; a missing cached error code is sent as 0.
        reportStep(
            pkg,
            totalCost,
            "done",
            logicCost,
            pkg.getReporter().errorCode ?: 0,
            null,
            isSuccess = mode,
            errType = reason.ordinal
        )
    }

    override fun onStepStarted(step: DeepLinkStep, pkg: LinkSession) {
        // Only PREPARE sends the overall "start" event, and it sends no per-step start event of
        // its own; DESTROYED sends neither.
        if (step == DeepLinkStep.PREPARE) {
            LogFacade.info(
                TAG,
                "onStepStart: <${pkg.resultCode}> Start of prepare state"
            )
            reportStep(pkg, 0, "start", 0, null, null)
        }
        LogFacade.info(TAG, "onStepStart: <${pkg.resultCode}> step $step, data: ${pkg.intent.data}")
        when (step) {
            DeepLinkStep.PARSE -> {
                // This flag and handleStarted choose the mode in the done report of onDestroyed.
                pkg.getReporter().pcsParseStarted = true
                reportStep(pkg, 0, "parse_start", 0, null, null)
            }
            DeepLinkStep.HANDLE -> {
                pkg.getReporter().handleStarted = true
                reportStep(pkg, 0, "handle_start", 0, null, null)
            }
            else -> null
        }
        // Stamped for every step after its reports are sent; onStepFinished and onDestroyed
        // subtract from this time, and a restarted step overwrites its earlier stamp.
        pkg.getReporter().stepStartTimestamps[step] = SystemClock.elapsedRealtime()
    }

    override fun onStepFinished(step: DeepLinkStep, pkg: LinkSession) {
        LogFacade.info(TAG, "onStepStop: <${pkg.resultCode}> step $step")
        val reporter = pkg.getReporter()
        // A missing process or step start time aborts with an error log and no report.
        val processStartTimestamp = pkg.startTimeMs ?: run {
            LogFacade.error(TAG, "onStepStop: <${pkg.resultCode}> No processStartTimestamp while $step stop")
            return
        }
        val stepStartTimestamp =
            reporter.stepStartTimestamps[step] ?: run {
                LogFacade.error(
                    TAG,
                    "onStepStop: <${pkg.resultCode}> No stepStartTimestamp while $step stop"
                )
                return
            }
        val logicCost = SystemClock.elapsedRealtime() - stepStartTimestamp
        val totalCost = SystemClock.elapsedRealtime() - processStartTimestamp

        var errCode: Int? = null
        var errMsg: String? = null
        var extJson: String? = null
        // Codes are 2 for a failed check, 3 for a failed prepare, 4 for a parse error and 1 for no
        // handler result; otherwise the handler's own code is used, which may be null.
        when (step) {
            DeepLinkStep.PREPARE -> {
                when {
                    reporter.checkFailed -> {
                        errCode = 2
                        errMsg = "Failed 2 check"
                    }
                    reporter.prepareFailed -> {
                        errCode = 3
                        errMsg = "Failed 2 prepare"
                    }
                    else -> null
                }
            }
            DeepLinkStep.PARSE -> {
                reporter.pcsParseError?.let {
                    errCode = 4
                    errMsg = "res_code_${it.code}"
                }
            }
            DeepLinkStep.HANDLE -> {
                // Only the first entry of the Result2F is read; a wrong type, null or empty
                // list gives code 1.
                val handleResult = (reporter.handlerResult?.value as? Result2F)?.results?.firstOrNull()?.value as? DeepLinkBaseHandler.Result
                if (handleResult != null) {
                    extJson = handleResult.name
                    errCode = handleResult.errCode
                    // The message is attached only when the handler gave a code, but the handler's
                    // name is always sent as extJson.
                    if (errCode != null) {
                        errMsg = handleResult.msg
                    }
                } else {
                    errCode = 1
                    errMsg = "no handler result"
                }
            }
            else -> null
        }

        // cache err code for destroy step
        reporter.errorCode = errCode

        // errorCode is overwritten on every finish, so onDestroyed uses the code of the last
        // finished step. Finishing DESTROYED also sends "done", so an onDestroyed report right
        // after it is dropped as a duplicate.
        reportStep(
            pkg,
            totalCost,
            when (step) {
                DeepLinkStep.PREPARE -> "prepare"
                DeepLinkStep.PARSE -> "parse"
                DeepLinkStep.HANDLE -> "handle"
                DeepLinkStep.DESTROYED -> "done"
            },
            logicCost,
            errCode,
            errMsg,
            extJson = extJson
        )
    }
}
