/*
 * Relays the system screen on and off broadcasts as actions with a CATCHII suffix through
 * BroadcastUtils, and logs each relay; other actions are ignored.
 */
package sg.cymeza.voicechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ScreenStateReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        String logText;
        if (intent.getAction().equals("android.intent.action.SCREEN_ON")) {
            Intent intent2 = new Intent("android.intent.action.SCREEN_ON.CATCHII");
            BroadcastUtils.send(intent2);
            logText = "sendBroadcast LIVE_SCREEN_ON";
        } else if (!intent.getAction().equals("android.intent.action.SCREEN_OFF")) {
            // Returns before logging, so unrelated actions leave no log line.
            return;
        } else {
            Intent intent3 = new Intent("android.intent.action.SCREEN_OFF.CATCHII");
            BroadcastUtils.send(intent3);
            logText = "sendBroadcast LIVE_SCREEN_OFF";
        }
        LiveLog.info("ScreenChangeRegister", logText);
    }
}
