/*
 * Collects purchase records and passes them to BillingState.logPurchases whenever taskId is
 * nonzero. BillingHelper.queryPurchases is asked first. Only when that list is empty does the task
 * fall back to the purchase-history call, which it reaches by looking up the billing service class
 * and its method by name. Any failure in that fallback goes to ReflectionGuard, and null is logged
 * in its place.
 */
package sg.cymeza.voicechat

class PurchaseHistoryTask(val taskId: Int) : Runnable {
    override fun run() {
        if (taskId != 0) {
            val appContext = AppContextProvider.getContext()
            val stateCache = BillingHelper.queryPurchases(appContext, BillingState.billingService)
            var cachedResult = stateCache

            // stateCache!! throws if queryPurchases returned null, so only an empty list, not
            // null, leads to the history fallback.
            if (stateCache!!.isEmpty()) {
                val initialBilling = BillingState.billingService
                cachedResult = null
                // When ReflectionGuard flags BillingHelper, the fallback is skipped and null is
                // logged.
                if (!ReflectionGuard.isObjectCrashing(BillingHelper::class.java)) {
                    try {
                        val lookupResult = ArrayList<Any?>()

                        if (initialBilling != null) {
                            val helper = BillingHelper
                            val serviceDesc = helper.findClass(appContext, "com.android.vending.billing.IInAppBillingService")

                            if (serviceDesc != null && helper.findMethod(serviceDesc, "getPurchaseHistory") != null) {
                                val params = helper.queryPurchaseHistory(appContext, initialBilling)
                                cachedResult = helper.parsePurchases(params)
                            } else {
                                // An empty list rather than null is logged when the service or its
                                // method is absent.
                                cachedResult = lookupResult
                            }
                        } else {
                            cachedResult = lookupResult
                        }
                    } catch (th: Throwable) {
                        ReflectionGuard.handleThrowable(th, BillingHelper::class.java)
                        cachedResult = null
                    }
                }
            }

            val instance = BillingState
            BillingState.logPurchases(instance, appContext, cachedResult, false)
        }
    }
}
