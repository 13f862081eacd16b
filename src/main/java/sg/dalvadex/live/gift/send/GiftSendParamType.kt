/*
 * Builds a GiftSendReportParams for each kind of gift send. The when picks preset source values
 * for the constant, and the optional block then runs on the new object.
 */
package sg.dalvadex.live.gift.send

import sg.cymeza.voicechat.GiftSendReportParams
import sg.dalvadex.live.pay.common.PayClientSource

enum class GiftSendParamType {
    GIFT_TO_MULTI_USERS,
    GIFT_PANEL_SEND,
    MULTI_ROOM_SEND_GIFT,
    ;

    @JvmOverloads
    fun param(block: (GiftSendReportParams.() -> Unit)? = null): GiftSendReportParams {
        val params = when (this) {
            // GIFT_TO_MULTI_USERS and GIFT_PANEL_SEND share giftSource and paySource and differ only
            // in the metric source.
            GIFT_TO_MULTI_USERS ->
                GiftSendReportParams(
                    giftSource = "2",
                    paySource = 1,
                    payClientSource = PayClientSource.GIFT_TO_MULTI_USERS
                )
            GIFT_PANEL_SEND ->
                GiftSendReportParams(
                    giftSource = "2",
                    paySource = 1,
                    payClientSource = PayClientSource.GIFT_SOURCE_GIFT_PANEL_SEND
                )
            // Only payClientSource is set here, so giftSource and paySource keep the constructor
            // defaults.
            MULTI_ROOM_SEND_GIFT -> {
                GiftSendReportParams(
                    payClientSource = PayClientSource.MULTI_ROOM_SEND_GIFT
                )
            }
            else -> {
                GiftSendReportParams(
                    payClientSource = PayClientSource.GIFT_SEND_REPORT_PARAMS_NOT_INIT
                )
            }
        }
        // The block runs after the preset values are set, so it can override any of them.
        block?.invoke(params)
        return params
    }
}
