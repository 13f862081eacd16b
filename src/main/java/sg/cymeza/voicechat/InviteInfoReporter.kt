/*
 * A suspend block for a Boolean flow. It builds the invite-info request through
 * InviteInfoRequestBuilder, sends it and waits for the reply, and logs the response. It emits true
 * only when the result code is accepted. Any other code makes require throw
 * IllegalArgumentException, so nothing is emitted and the exception reaches the collector.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.flow.FlowCollector
import sg.dalvadex.live.protocol.PCS_NewUserInviteInfoReportReq
import sg.dalvadex.live.protocol.PCS_NewUserInviteInfoReportRes

class InviteInfoReporter(
    private val inviteParams: Map<String, String>,
    private val fromAppOpen: Boolean
) : suspend (@ParameterName("scope") FlowCollector<Boolean>) -> Unit {
    override suspend fun invoke(scope: FlowCollector<Boolean>) {
        val workflow = ProtoRequest3.Builder(
            PCS_NewUserInviteInfoReportReq::class,
            PCS_NewUserInviteInfoReportRes::class,
        ).request(InviteInfoRequestBuilder(inviteParams, fromAppOpen))
            .build()
        val res = workflow.sendAndAwait()
        YYLog.info("InviteInfoSender", "doReport res =$res")
        // only result codes 0 and 1 are accepted
        require(res.resCode in intArrayOf(0, 1))
        // This line runs only after require has passed, so a collector receives at most one true.
        scope.emit(true)
    }
}
