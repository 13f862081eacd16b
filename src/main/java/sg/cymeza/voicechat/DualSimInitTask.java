/*
 * Registers a SubscriptionChangeListener with the system subscription manager so that later SIM
 * subscription changes reach the ItemRegistry singleton. Right after registering, it passes the
 * listener to MiscUtils2.notifySubscriptionsChanged. Each failure is logged under one tag and ends
 * the task without retrying.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionManager;

public final class DualSimInitTask implements Runnable {

    @Override
    public final void run() {
        ItemRegistry registry = ItemRegistry.RegistryHolder.INSTANCE;
        Context appContext = AppContext2.get();
        // The subscriptions-changed listener API exists from API 22 (LOLLIPOP_MR1). Below that
        // level, or with no context, the task returns silently.
        if (appContext != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            Context applicationContext = appContext.getApplicationContext();
            SubscriptionChangeListener listener;
            try {
                // A failure while building the listener returns before anything is registered.
                listener = new SubscriptionChangeListener(registry, applicationContext);
            } catch (Exception e) {
                AppLog2.error("HamoStatisSDK", "DualSimUtils.init exception:" + e.getLocalizedMessage());
                return;
            }
            try {
                // This string is the value of Context.TELEPHONY_SUBSCRIPTION_SERVICE. A null
                // service skips both registration and the notify call.
                SubscriptionManager subscriptionManager = (SubscriptionManager) applicationContext.getSystemService("telephony_subscription_service");
                if (subscriptionManager != null) {
                    subscriptionManager.addOnSubscriptionsChangedListener(listener);
                    MiscUtils2.notifySubscriptionsChanged(listener);
                }
            } catch (Exception e) {
                AppLog2.error("HamoStatisSDK", "DualSimUtils.init addOnSubscriptionsChangedListener exception:" + e.getLocalizedMessage());
                return;
            }
        } else {
            return;
        }
    }
}
