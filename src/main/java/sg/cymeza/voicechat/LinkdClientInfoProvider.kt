/*
 * Fetches client IP info over the linkd VoiceService under the tag linkd. execute sends a
 * PCS_GetClientIpInfoReq with a ClientIpInfoFetchCallback that forwards received data to
 * onSuc.onIpInfo and passes onFailed along for failures.
 */
package sg.cymeza.voicechat

import sg.cymeza.voicechat.IpInfoCache.ClientIpInfoCallback
import sg.cymeza.voicechat.titan.clientipinfo.fetcher.ClientIpInfoFetchCallback
import sg.cymeza.voicechat.titan.clientipinfo.proto.PCS_GetClientIpInfoReq

internal class LinkdClientInfoProvider(
    private val lbsLinkd: VoiceService,
    @JvmField val executor: HandlerExecutor4,
) : CancellableRequest {
    override fun getTag(): String = "linkd"

    override fun cancel() {
        lbsLinkd.isConnected
    }

    override fun execute(onSuc: ClientIpInfoCallback, onFailed: ErrorReporter) {
        lbsLinkd.sendRequest(
            PCS_GetClientIpInfoReq(),
            ClientIpInfoFetchCallback(
                this,
                { data -> onSuc.onIpInfo(data) },
                onFailed
            )
        )
    }
}
