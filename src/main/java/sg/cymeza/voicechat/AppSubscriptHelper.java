/*
 * Holds app badge counts for IM and push, and clears them when the app comes to the foreground.
 * The constructor registers a receiver for the foreground broadcast. When the IM count is
 * positive, that receiver zeroes both counts, updates the launcher badge and saves both counts to
 * prefs under "app_status". The single instance lives in the nested holder class.
 */
package sg.cymeza.voicechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public final class AppSubscriptHelper {
    public BroadcastReceiver receiver;
    /**
     * The IM count starts at 0 and the push count at -1, so the push count differs from any
     * cleared value until the first clear sets it to 0.
     */
    public int imBadgeCount = 0;
    public int pushBadgeCount = -1;
    public final Object lock = new Object();

    public AppSubscriptHelper() {
        BroadcastReceiver foregroundReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                LogFacade.debug("AppSubscriptHelper", "onReceive: action=" + intent.getAction() + ", extras=" + intent.getExtras());
                if ("sg.cymeza.voicechat.action_become_foreground".equals(intent.getAction())) {
                    AppSubscriptHelper helper = AppSubscriptHelper.this;
                    // Takes the helper's monitor and then lock; code that takes both should use
                    // the same order, or the two can deadlock.
                    synchronized (helper) {
                        synchronized (helper.lock) {
                            // Nothing is cleared, not even the push count, unless the IM count is
                            // above zero.
                            if (helper.imBadgeCount > 0) {
                                LogFacade.info("AppSubscriptHelper", "clearBadge");
                                helper.imBadgeCount = 0;
                                BadgeUtil.setBadge(AppContextHolder.getContext(), helper.imBadgeCount);
                                PrefsHelper.savePref(Integer.valueOf(helper.imBadgeCount), "app_status", "key_app_subscript_im");
                                helper.pushBadgeCount = 0;
                                PrefsHelper.savePref(Integer.valueOf(helper.pushBadgeCount), "app_status", "key_app_subscript_push");
                            }
                        }
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("sg.cymeza.voicechat.action_become_foreground");
        // The receiver is registered inside the constructor, so the first access to the holder's
        // instance is what starts listening.
        BroadcastUtils.registerLegacy(foregroundReceiver, intentFilter, null, null);
        BadgeUtil.handler = new SubscriptListener();
    }

    public static final class AppSubscriptHolder {
        /**
         * Class initialization creates the instance lazily on first access and makes it visible to
         * every thread.
         */
        public static final AppSubscriptHelper instance = new AppSubscriptHelper();
    }
}
