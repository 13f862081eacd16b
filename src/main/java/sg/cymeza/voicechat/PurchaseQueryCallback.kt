/*
 * Passes a product query result to SkuDetailsTask through ThreadUtils2.post instead of handling it
 * inside the billing callback. The lambda adapts callback to the ArrayList-typed signature that
 * SkuDetailsTask takes.
 */
package sg.cymeza.voicechat

import com.android.billingclient.api.BillingResult
import sg.dalvadex.live.pay.GooglePay
import sg.dalvadex.live.pay.common.SkuType

public class PurchaseQueryCallback(
    public val skus: List<String>,
    public val googlePay: GooglePay,
    public val skuType: SkuType,
    public val callback: (Int, List<ProductInfo>?) -> Unit
) : ProductDetailsCallback {
    override fun onQueryProducts(billingResult: BillingResult, productDetailList: ArrayList<ProductDetailsInfo>) {
        val resultCallback: (Int, ArrayList<ProductInfo>?) -> Unit = { code, products -> callback(code, products) }
        ThreadUtils2.post(SkuDetailsTask(billingResult, skus, productDetailList, resultCallback, googlePay, skuType))
    }
}
