/*
 * Mutable holder of the fields reported when a gift is sent; toString prints every field except
 * payClientSource.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.pay.common.PayClientSource

class GiftSendReportParams(
    var giftSource: String = "",
    var paySource: Int = 0,
    val payClientSource: PayClientSource
) {

    var others: String? = null

    var giftSite: Int = 0

    override fun toString() = "GiftSendReportParams(giftSource='$giftSource', paySource=$paySource, others=$others, giftSite=$giftSite)"
}
