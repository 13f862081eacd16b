/*
 * Converts a Play Billing product-details response into ProductInfo objects and hands them to a
 * callback with a result code. Output order follows productIds rather than productDetails.
 */
package sg.cymeza.voicechat

import android.text.TextUtils
import com.android.billingclient.api.BillingResult
import sg.dalvadex.live.pay.GooglePay
import sg.dalvadex.live.pay.common.SkuType

class SkuDetailsTask(
    val billingResult: BillingResult,
    val productIds: List<String>,
    val productDetails: ArrayList<ProductDetailsInfo>,
    val callback: Function2<Int,ArrayList<ProductInfo>?, Unit>,
    val googlePay: GooglePay,
    val skuType: SkuType
) : Runnable {
    override fun run() {
        val responseCode = billingResult.responseCode
        // 0 is the Play Billing OK response code; any other code skips the matching entirely.
        if (responseCode == 0) {
            val list: ArrayList<ProductInfo>? = ArrayList<ProductInfo>()
            // Ids with no matching detail are dropped, so the list can be shorter than productIds
            // or empty. A duplicated id yields a duplicated entry.
            for (productId in productIds) {
                for (skuDetail in productDetails) {
                    if (TextUtils.equals(productId, skuDetail.productId)) {
                        list!!.add(
                            ProductInfo(
                                skuDetail.productId,
                                skuType,
                                skuDetail.title,
                                PriceHelper.getPriceAmountMicros(skuDetail),
                                PriceHelper.getFormattedPrice(skuDetail),
                                skuDetail.description,
                                skuDetail
                            )
                        )
                        // Only the first detail with a matching productId is used for each id.
                        break
                    }
                }
            }
            callback.invoke(0, list)
        } else {
            // On failure the callback gets the billing code and a null list, so callers must check
            // the code before using the list.
            callback.invoke(responseCode, null)
        }
    }
}
