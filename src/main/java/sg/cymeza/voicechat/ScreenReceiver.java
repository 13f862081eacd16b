/*
 * Forwards screen-on and screen-off broadcasts to the assigned ServiceContext by calling
 * setScreenOn with true or false. Handling is posted through MainHandler2 instead of being done
 * inside onReceive. Empty actions, other actions and a null listener are all ignored.
 */
package sg.cymeza.voicechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public final class ScreenReceiver extends BroadcastReceiver {
    public ServiceContext screenListener;

    @Override
    public final void onReceive(Context context, Intent intent) {
        MainHandler2.post(new Runnable() {
            @Override
            public final void run() {
                String action = intent.getAction();
                ((TitanLogger.Holder) null).INSTANCE.verbose("ScreenReceiver", "onScreenStateChanged: " + action);
                if (!TextUtils.isEmpty(action)) {
                    ScreenReceiver receiver = ScreenReceiver.this;
                    // The listener is read when the runnable runs, not when the broadcast arrives,
                    // so a listener set or cleared in between takes effect.
                    if (receiver.screenListener != null) {
                        ServiceContext svc;
                        boolean screenOn;
                        if (TextUtils.equals(action, "android.intent.action.SCREEN_ON")) {
                            svc = receiver.screenListener;
                            screenOn = true;
                        } else if (TextUtils.equals(action, "android.intent.action.SCREEN_OFF")) {
                            svc = receiver.screenListener;
                            screenOn = false;
                        } else {
                            // Any other action returns without calling the listener.
                            return;
                        }
                        svc.setScreenOn(screenOn);
                    }
                }
            }
        });
    }
}
