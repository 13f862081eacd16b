package sg.cymeza.voicechat

/**
 * A store purchase that is paid and not consumed yet, as the pay consume tool lists it: the
 * products bought, the store's order id, the payment channel, the purchase token and the store's
 * purchase record.
 */
class PendingOrder(
    @JvmField val purchasedId: String,
    @JvmField val platformOrderId: String?,
    @JvmField val paymentId: String,
    @JvmField val token: String,
    @JvmField val productInfo: String,
)
