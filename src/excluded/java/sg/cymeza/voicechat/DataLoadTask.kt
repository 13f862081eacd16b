package sg.cymeza.voicechat

import java.util.ArrayList

class DataLoadTask(@JvmField val taskType: Int) : Runnable {

    override fun run() {
        // Any nonzero taskType only flushes the batched events, passing false.
        if (this.taskType != 0) {
            StaticEventBatcher.flushEvents(false)
            return
        }
        val context = AppContextProvider.getContext()
        val happyMeteorIds = BillingHelper.queryInAppPurchases(context, BillingState.billingClient)
        // In-app purchases are reported first with false; subscriptions are reported second with
        // true.
        BillingState.onPurchasesLoaded(BillingState.INSTANCE, context, happyMeteorIds, false)
        val stellarIdHelper = BillingState.billingClient
        val shiningStarIds: ArrayList<String>? = null
        // If BillingHelper is shielded or the subs query throws, null is reported as the
        // subscription list, and the throwable is recorded.
        val purchaseHistory = if (!CrashShieldUtil.isShielded(BillingHelper::class.java)) {
            try {
                BillingHelper.INSTANCE.parsePurchases(BillingHelper.INSTANCE.queryPurchases(context, stellarIdHelper, "subs"))
            } catch (th: Throwable) {
                CrashShieldUtil.recordCrash(th, BillingHelper::class.java)
                shiningStarIds
            }
        } else {
            shiningStarIds
        }
        BillingState.onPurchasesLoaded(BillingState.INSTANCE, context, purchaseHistory, true)
    }
}
