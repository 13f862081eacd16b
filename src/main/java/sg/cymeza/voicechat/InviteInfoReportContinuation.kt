package sg.cymeza.voicechat

import kotlinx.coroutines.flow.FlowCollector

// Handles a failed invite report: emits false, then logs the error.
class InviteInfoReportContinuation : suspend (FlowCollector<Boolean>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Boolean>, e: Throwable) {
        // False reaches the collector before logging, so a throwing emit skips the log line.
        collector.emit(false)
        AppLog.info("InviteInfoSender", "doReport catch ex=$e")
    }
}
