/*
 * Reads the SIM operator, network operator name and active SIM count once each and caches them in
 * static fields. Each getter is synchronized on the class and checks its own loaded flag, so the
 * first call does the lookup and later calls return the stored value. This holds even when the
 * value is empty, null or a fallback; nothing is ever reloaded.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.Log;

public final class NetworkInfoUtils {
    public static int simCount;
    public static String simOperator;
    public static String networkName;
    public static boolean simCountLoaded;
    public static boolean simOperatorLoaded;
    public static boolean networkNameLoaded;

    public static synchronized String getSimOperator2() {
        if (!simOperatorLoaded) {
            Context context = AppContext2.getContext();
            String str = "";
            try {
                // "phone" is the telephony service name. A null manager throws
                // NullPointerException, which leaves "" as the cached value, while a null operator
                // is cached as null.
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                str = telephonyManager.getSimOperator();
            } catch (NullPointerException ignored) {
            }
            simOperator = str;
            simOperatorLoaded = true;
        }
        return simOperator;
    }

    public static synchronized String getNetworkName() {
        if (!networkNameLoaded) {
            networkName = NetworkUtils3.getNetworkOperator();
            networkNameLoaded = true;
        }
        return networkName;
    }

    public static synchronized int getActiveSimCount() {
        int i;
        if (!simCountLoaded) {
            // 1 is the value kept whenever the count cannot be read.
            simCount = 1;
            // Subscription counts exist from API 22, so older devices keep 1.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                Context context = AppContext2.getContext();
                try {
                    SubscriptionManager subscriptionManagerFrom = SubscriptionManager.from(context);
                    if (subscriptionManagerFrom != null) {
                        // The count may be 0 when no SIM is active, and 0 is cached as it is.
                        i = subscriptionManagerFrom.getActiveSubscriptionInfoCount();
                    } else {
                        i = 1;
                    }
                } catch (Exception ignored) {
                    Log.w("NetworkUtils", "getActiveSimCount failed");
                    i = 1;
                }
                simCount = i;
            }
            // The flag is set even after a failure, so a failed read is never retried.
            simCountLoaded = true;
        }
        return simCount;
    }
}
