package sg.cymeza.voicechat

import sg.dalvadex.live.debugtool.view.PayConsumeToolActivity
import sg.dalvadex.live.pay.GooglePay
import sg.dalvadex.live.pay.common.PayComponent

/**
 * Lists the screen's pending orders: the in-app purchases that the store's billing client still
 * holds unconsumed. Without a Google payment service or a connected billing client the list stays
 * empty and the count shows 0.
 */
class PayConsumeToolTask(private val activity: PayConsumeToolActivity) : Runnable {
    override fun run() {
        val payment = (activity.getPayService() as? PayComponent)?.payWrapper?.paymentService as? GooglePay
        val holder = payment?.billingClient?.billingClientHolder
        if (holder == null) {
            show(emptyList())
            return
        }
        holder.queryPurchases("inapp") { purchases ->
            val orders = purchases.orEmpty().map {
                PendingOrder(it.products.joinToString(","), it.orderId, payment.getProductId2(), it.purchaseToken, it.originalJson)
            }
            MainHandler2.runOnUiThread { show(orders) }
        }
    }

    private fun show(orders: List<PendingOrder>) {
        if (activity.isFinishing) return
        activity.adapter.items = orders
        activity.adapter.notifyDataSetChanged()
        activity.updateCount(orders.size)
    }
}
