package sg.cymeza.voicechat

import androidx.camera.video.Recorder
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.android.billingclient.api.BillingResult
import java.util.concurrent.atomic.AtomicReference

class PayProductsCallback(
    private val kind: Int,
    private val delegate: Any,
    private val payload: Any?
) : CallbackToFutureAdapter.Resolver<String>, ProductQueryCallback {

    /**
     * Kind 0 stores the completer in the shared reference so it can be completed later, and
     * returns a tag such as "label-status".
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<String>): Any {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val gate = delegate as AtomicReference<CallbackToFutureAdapter.Completer<String>>
                val label = payload as String
                gate.set(completer)
                return "$label-status"
            }

            else -> {
                delegate as Recorder
                ArgChecks.check(payload)
                throw NullPointerException()
            }
        }
    }

    // 查询商品后，处理iap信息
    override fun onQueryProducts(
        billingResult: BillingResult,
        productDetailList: ArrayList<ProductDetailsInfo>
    ) {

        val callback = delegate as ProductQueryCallback
        val session = payload as PayOrderSession?
        YYLog.info("GooglePay_Pay", "queryProducts $billingResult , productDetailList.size = ${productDetailList.size}")
        // The wrapped callback gets the query result before any session update or reporting.
        callback.onQueryProducts(billingResult, productDetailList)

        // The session's extraInfo becomes the first product's title, or empty when no product came
        // back.
        session?.extraInfo = ListUtils.firstOrNull(productDetailList)?.let { LiveInfoUtils.titleOf(it) }.orEmpty()
        val code: String
        val detail: String
        val statusCode: String
        // Response code 0 is reported as status 7 and any other code as 6; the raw code and debug
        // message are passed either way.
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
