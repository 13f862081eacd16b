/*
 * Broadcast receiver that copies the linkd busy flag from an intent into the BusyMonitorCenter
 * singleton, then logs it in debug mode.
 */
package sg.cymeza.voicechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class BusyStatusReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        boolean busy;
        int busyStat = intent.getIntExtra("key_linkd_busy_stat", 0);
        // Only the value 1 means busy; a missing extra defaults to 0, which means not busy.
        if (busyStat == 1) {
            busy = true;
        } else {
            busy = false;
        }

        BusyMonitorCenter center = BusyMonitorCenter.getInstance();
        // updateState runs only when the flag actually changes, so repeated identical broadcasts
        // trigger no update.
        if (center.paused != busy) {
            center.paused = busy;
            center.updateState();
        }

        if (AppContext2.debugMode) {
            LogFacade.info("BusyMonitorCenter", "action:" + intent.getAction() + ", linkd stat:" + busyStat + ", is busy:" + busy);
        }
    }
}
