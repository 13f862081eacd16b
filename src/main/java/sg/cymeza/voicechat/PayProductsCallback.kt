/*
 * The delegate and payload arrive untyped and are cast only when results come in. A delegate that
 * is not a ProductDetailsCallback throws before anything is forwarded or reported. A null payload
 * yields a null session, and reporting still runs with it.
 */
package sg.cymeza.voicechat

import com.android.billingclient.api.BillingResult

/** Wraps a product-details listener: forwards the query result, then records it on the pay session and reports it. */
class PayProductsCallback(
    private val kind: Int,
    private val delegate: Any,
    private val payload: Any?
) : ProductDetailsCallback {

    // 查询商品后，处理iap信息
    override fun onQueryProducts(
        billingResult: BillingResult,
        productDetailList: ArrayList<ProductDetailsInfo>
    ) {

        val callback = delegate as ProductDetailsCallback
        val session = payload as PayOrderSession?
        YYLog.info("GooglePay_Pay", "queryProducts $billingResult , productDetailList.size = ${productDetailList.size}")
        callback.onQueryProducts(billingResult, productDetailList)

        // The session's extra info becomes the title of the first product, or an empty string when
        // the list is empty.
        session?.extraInfo = ListUtils.firstOrNull(productDetailList)?.let { LiveInfoUtils.titleOf(it) }.orEmpty()
        val code: String
        val detail: String
        val statusCode: String
        // Response code 0 reports status 7 and any other code reports 6; both branches pass the
        // same code text and debug message.
        if (billingResult.responseCode == 0) {
            code = billingResult.responseCode.toString()
            detail = billingResult.debugMessage
            statusCode = "7"
        } else {
            code = billingResult.responseCode.toString()
            detail = billingResult.debugMessage
            statusCode = "6"
        }
        PayAnalytics.reportPayStatus(statusCode, code, detail, session)
    }
}
