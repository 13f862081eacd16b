/*
 * Handles purchase updates only for non-visitor users whose result code is 0 and whose list is not
 * null. If any product id, once trimmed, ends in ".rew", it asks billingClientHolder to query
 * in-app purchases with an InAppRetry callback and stops. Otherwise it logs the list.
 */
package sg.cymeza.voicechat

import com.android.billingclient.api.BillingResult

internal class GooglePurchaseListener(private val payManager: GooglePayPurchaser) : PurchaseUpdateListener2 {
   override fun onPurchasesUpdated(result: BillingResult, list: MutableList<PurchaseRecord>?) {
      if (!LoginStateManager.SingletonHolder.INSTANCE.isVisitor() && result.responseCode == 0 && list != null) {
         if (list.isNotEmpty()) {
            for (purchase in list) {
               for (productId in purchase.products) {
                  // A reward product is present: re-query the in-app purchases.
                  if (productId.trim().endsWith(".rew", false)) {
                     payManager.billingClientHolder?.queryPurchases("inapp", InAppRetry(payManager, null))
                     return
                  }
               }
            }
         }

         // Also reached when the list is empty.
         YYLog.info(
            "GooglePay_Pay",
            "check in pullPurchaseInGooglePlay, purchaseList not null but does not contain .rew, purchaseList = $list"
         )
      }
   }
}
