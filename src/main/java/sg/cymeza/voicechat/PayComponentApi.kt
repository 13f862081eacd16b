package sg.cymeza.voicechat

import sg.dalvadex.live.pay.common.SkuType

/** The pay component of a screen: product queries and purchases through the store's payment service. */
interface PayComponentApi : BaseCallbacks {
    fun queryProducts(
        productItemIdList: List<String>,
        skuType: SkuType,
        session: PayOrderSession?,
        callback: (resultCode: Int, productDetailsList: List<ProductInfo>?) -> Unit
    )

    fun purchase(
        productInfo: ProductInfo,
        orderId: String,
        obfuscatedAccountId: String,
        obfuscatedProfileId: String,
        payReportParams: PayOrderSession,
        iPayCallBack: PayResultCallback
    )

    fun release()

    fun disconnect()

    fun releaseWhenReady()
}
