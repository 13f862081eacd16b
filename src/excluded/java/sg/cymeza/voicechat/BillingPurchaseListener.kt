package sg.cymeza.voicechat

import com.android.billingclient.api.z
import sg.dalvadex.live.pay.common.PayClientSource

public class BillingPurchaseListener(
    public val purchases: List<PurchaseInfo2>,
    public val purchaseHandler: PayContext
) : PurchaseResultCallback, BillingQuery.ProductDetailsListener {
    override fun onPurchasesUpdated(billingResult: z, productDetailsList: ArrayList<*>) {
        // Nothing is verified when the response code is non-zero or no product details came back.
        if (billingResult.z != 0 || productDetailsList.isEmptyCollection()) {
            return
        }
        // Only each purchase's first product id is matched; purchases without matching details are
        // skipped.
        purchases.forEach { purchaseInfo ->
            val pid = purchaseInfo.productIds[0]
            val details = PayContext.findProductDetails(pid, productDetailsList)
            details?.let {
                val fromWhere = PayOrderSession(PayClientSource.CHECK_IN_SUB_PURCHASE)
                PayContext.createAndVerifyOrder(purchaseHandler, details, purchaseInfo, true, fromWhere)
            }
        }
    }
}
