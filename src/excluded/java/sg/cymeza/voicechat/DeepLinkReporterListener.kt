package sg.cymeza.voicechat

import android.os.SystemClock
import sg.evreria.al.deeplink.DestroyReason
import sg.evreria.al.deeplink.machine.DeepLinkStep
import sg.evreria.al.deeplink.parser.DeepLinkParserException
import sg.dalvadex.live.deeplink.handler.DeepLinkBaseHandler
import sg.dalvadex.live.deeplink.report.DeepLinkReporters

/**
 * Keeps per-session step state in LinkReporterStore and reports "start", per-step and final "done"
 * events.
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
        // Only an immediate repeat of the last reported step type is dropped; a step type reported
        // again after a different one still goes out.
        if (stepType == LinkReporterStore.getReporter(pkg).lastStep) {
            Log.error(
                TAG,
                "reportStep: <${pkg.reqId}> Target step $stepType has been reported in this reporter, current trace ${TraceUtils.currentTrace()}"
            )
            return
        } else {
            LinkReporterStore.getReporter(pkg).lastStep = stepType
        }
        Log.info(TAG, "reportStep: <${pkg.reqId}> $stepType")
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

    override fun onCheckFailure(pkg: LinkSession) {
        Log.info(TAG, "onCheckFailure: <${pkg.reqId}> ")
        // Failures are only flagged here; onStepFinished turns them into error codes.
        LinkReporterStore.getReporter(pkg).checkFailed = true
    }

    override fun onPreprocessFailure(pkg: LinkSession) {
        Log.info(TAG, "onPrepareFailure: <${pkg.reqId}> ")
        LinkReporterStore.getReporter(pkg).prepareFailed = true
    }

    override fun onParsedFailure(e: DeepLinkParserException, pkg: LinkSession) {
        Log.infoWithThrowable(TAG, "onParsedFailure: <${pkg.reqId}> ", e)
        LinkReporterStore.getReporter(pkg).pcsParseError = e
    }

    override fun onParseSuccess(pkg: LinkSession) {
        Log.info(TAG, "onParsedSuccess: <${pkg.reqId}> ")
        LinkReporterStore.getReporter(pkg)
    }

    override fun onHandlerResult(result: ResultEntry, pkg: LinkSession) {
        Log.info(TAG, "onHandlerResult: <${pkg.reqId}> $result, msg ${result.value}")
        LinkReporterStore.getReporter(pkg).handlerResult = result
    }

    override fun onStateError(pkg: LinkSession, state: Int) {
        // The state number goes into the message, e.g. state 3 gives "err_state_3".
        reportStep(pkg, 0, "error", 0, null, "err_state_$state")
    }

    override fun onDestroyed(reason: DestroyReason, pkg: LinkSession) {
        Log.info(TAG, "onDestroyed: <${pkg.reqId}> reason $reason")
        val processStartTimestamp = pkg.processStartTimestampMints
        // Without a process start time or a DESTROYED step start time, no "done" is reported.
        if (processStartTimestamp == null) {
            return
        }
        val finalStepStartTime =
            LinkReporterStore.getReporter(pkg).stepStartTimestamps[DeepLinkStep.DESTROYED]
        if (finalStepStartTime == null) {
            return
        }
        // Both values are elapsedRealtime milliseconds: logicCost since the DESTROYED step
        // started, totalCost since the process started.
        val logicCost = SystemClock.elapsedRealtime() - finalStepStartTime
        val totalCost = SystemClock.elapsedRealtime() - processStartTimestamp
        // 2: parse and handle started, 1: only handle started, 3: only parse started, 4: neither
        val mode = LinkReporterStore.getReporter(pkg).run {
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
        // errCode is 0 only when no error was cached; isSuccess carries the mode and errType the
        // destroy reason ordinal. If a finished DESTROYED step just reported "done", this one is
        // dropped as a repeat.
        reportStep(
            pkg,
            totalCost,
            "done",
            logicCost,
            if (LinkReporterStore.getReporter(pkg).errorCode == null) 0 else null,
            null,
            isSuccess = mode,
            errType = reason.ordinal
        )
    }

    override fun onStepStart(step: DeepLinkStep, pkg: LinkSession) {
        // PREPARE first sends "start"; its own step type differs, so the repeat check does not
        // drop it.
        if (step == DeepLinkStep.PREPARE) {
            Log.info(
                TAG,
                "onStepStart: <${pkg.reqId}> Start of prepare state"
            )
            reportStep(pkg, 0, "start", 0, null, null)
        }
        Log.info(TAG, "onStepStart: <${pkg.reqId}> step $step, data: ${pkg.intent.data}")
        when (step) {
            DeepLinkStep.PARSE -> {
                LinkReporterStore.getReporter(pkg).pcsParseStarted = true
                reportStep(pkg, 0, "parse_start", 0, null, null)
            }
            DeepLinkStep.HANDLE -> {
                LinkReporterStore.getReporter(pkg).handleStarted = true
                reportStep(pkg, 0, "handle_start", 0, null, null)
            }
            else -> null
        }
        // The start time is stored after reporting; onStepFinished and onDestroyed need it to
        // compute costs.
        LinkReporterStore.getReporter(pkg).stepStartTimestamps[step] = SystemClock.elapsedRealtime()
    }

    override fun onStepFinished(step: DeepLinkStep, pkg: LinkSession) {
        Log.info(TAG, "onStepStop: <${pkg.reqId}> step $step")
        val reporter = LinkReporterStore.getReporter(pkg)
        // A missing timestamp logs an error and returns before errorCode is updated or anything is
        // reported.
        val processStartTimestamp = pkg.processStartTimestampMints ?: run {
            Log.error(TAG, "onStepStop: <${pkg.reqId}> No processStartTimestamp while $step stop")
            return
        }
        val stepStartTimestamp =
            reporter.stepStartTimestamps[step] ?: run {
                Log.error(
                    TAG,
                    "onStepStop: <${pkg.reqId}> No stepStartTimestamp while $step stop"
                )
                return
            }
        val logicCost = SystemClock.elapsedRealtime() - stepStartTimestamp
        val totalCost = SystemClock.elapsedRealtime() - processStartTimestamp

        var errCode: Int? = null
        var errMsg: String? = null
        var extJson: String? = null
        when (step) {
            DeepLinkStep.PREPARE -> {
                // A check failure wins over a prepare failure: code 2 before code 3.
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
                // Only the first entry of the QueryResults is read; a wrong type, null or empty
                // list gives code 1.
                val handleResult = (reporter.handlerResult?.value as? QueryResults)?.results?.firstOrNull()?.value as? DeepLinkBaseHandler.HandleResult
                if (handleResult != null) {
                    extJson = handleResult.name
                    errCode = handleResult.errCode
                    // The message is taken only when the handler set an error code; the handler
                    // name always goes into extJson.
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
