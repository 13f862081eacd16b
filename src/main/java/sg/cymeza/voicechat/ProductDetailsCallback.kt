package sg.cymeza.voicechat

import com.android.billingclient.api.BillingResult

/** Told the result of a billing product details query. */
interface ProductDetailsCallback {
    fun onQueryProducts(billingResult: BillingResult, productDetailList: ArrayList<ProductDetailsInfo>)
}
