/*
 * Asks SubscriptionManager for the count of active subscriptions without returning or storing it.
 */
package sg.cymeza.voicechat;

import android.telephony.SubscriptionManager;

public final class SubscriptionCounter {
    public static void queryActiveSubscriptionCount(SubscriptionManager subscriptionManager) {
        subscriptionManager.getActiveSubscriptionInfoCount();
    }
}
