package sg.cymeza.voicechat

import java.util.UUID
import sg.dalvadex.live.pay.common.PayClientSource

class PayOrderSession(
    val clientSource: PayClientSource,
    val entryType: Int,
    val sceneType: Int,
    var payType: Int,
    val extraType: Int,
) {
    /**
     * A new random UUID is made per session, so no two sessions share a requestId.
     */
    val requestId: String = UUID.randomUUID().toString()
    var needsRetry: Boolean = false
    var orderId: String = ""
    /**
     * traceId is a val, so it is always empty.
     */
    val traceId: String = ""
    var extraInfo: String = ""
    /** Why the purchase was started; sent as the pay report's "reason". */
    var reason: Int = 0
    /** Diamonds the ordered product gives; sent as the pay report's "diamond_cnt". */
    var diamondCount: Int = 0
    /** Whether the Google Play product bought in this session is a subscription. */
    @JvmField
    var googlePaySubscription: Boolean = false

    constructor(clientSource: PayClientSource) : this(clientSource, 0, 0, 0, 0)
}
