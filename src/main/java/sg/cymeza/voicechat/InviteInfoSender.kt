package sg.cymeza.voicechat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.retry

/** Reports an install or app-open attribution, with its inviter info, to the server in the background. */
object InviteInfoSender {

    /** The scope the reports run in, made on the first report. */
    @JvmField
    val reportScopeLazy: LazyUtils.Value<CoroutineScope> =
        LazyUtils.lazy { CoroutineScope(SupervisorJob() + DispatcherHolder.backgroundDispatcher) }

    /**
     * Sends [params] once; a failure is retried after 3 s (suspendInviteRetry) and a final error
     * ends in InviteInfoReportContinuation. [fromAppOpen] sends them as an app-open attribution.
     */
    @JvmStatic
    fun reportAppsFlyerConversion(params: Map<String, String>, fromAppOpen: Boolean) {
        flow<Boolean> { InviteInfoReporter(params, fromAppOpen).invoke(this) }
            .retry { suspendInviteRetry(it) }
            .catch { InviteInfoReportContinuation().invoke(this, it) }
            .launchIn(reportScopeLazy.value)
    }
}
