package sg.cymeza.voicechat

import com.android.billingclient.api.BillingResult
import sg.dalvadex.live.pay.GooglePay
import sg.dalvadex.live.pay.common.SkuType

public class PurchaseQueryCallback(
    public val skus: List<String>,
    public val googlePay: GooglePay,
    public val skuType: SkuType,
    public val callback: Function2<*, *, Unit>
) : PurchaseQueryListener {
    override fun onQueryResult(billingResult: BillingResult, purchases: ArrayList<*>) {
        // The SKU handling is posted through ThreadUtils2 rather than run inside the query
        // callback.
        ThreadUtils2.post(SkuDetailsTask(billingResult, skus, purchases, callback, googlePay, skuType))
    }
}
