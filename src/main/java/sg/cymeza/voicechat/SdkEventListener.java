/*
 * Binder-style listener that handles SDK notifications by event code. Code 1 clears two preference
 * stores and refreshes friend data for the current uid, but only when the app context is set and a
 * flag is enabled. Code 2 does nothing. Code 3 reads ping values from the map and posts them to
 * the ping monitor's handler in the main process. Other codes are ignored.
 */
package sg.cymeza.voicechat;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import java.util.Map;

public final class SdkEventListener extends NotifyListener.Stub {
    @Override
    public final void onNotify(int event, Map param) {
        switch (event) {
            case 1:
                if (ServiceGlobals.appContext != null && IntParser.enabled) {
                    MMKVFactory.getPrefs("pref_friend_config").edit().clear().apply();
                    Context context = AppContextHolder.context;
                    MMKVFactory.getPrefs("key_recent_invite").edit().clear().apply();
                    ((FriendModule.Holder) null).instance.refresh(UidHolder.getUid());
                    return;
                }
                return;
            case 2:
                Application app = ServiceGlobals.appContext;
                return;
            case 3:
                PingStateMonitor pingMonitor = ServiceGlobals.INSTANCE.getHelper();
                if (pingMonitor != null) {
                    try {
                        // A missing key unboxes null and throws, as does a value of the wrong
                        // type; the catch below logs either case and drops the event.
                        boolean isActivePing = (Boolean) param.get("isActivePing");
                        int seq = (Integer) param.get("seq");
                        long pingRtt = (Long) param.get("pingRTT");
                        // The task is posted only in the main process, and only when the monitor
                        // has a handler; otherwise the ping is discarded.
                        if (IntParser.isMainProcess) {
                            Handler handler = pingMonitor.getHandler();
                            if (handler != null) {
                                handler.post(new PingRecvTask(pingMonitor, isActivePing, seq, pingRtt));
                                return;
                            }
                        }
                    } catch (Exception e) {
                        SdkLog.e("YYGlobals", "NOTIFY_PING_STATE_PING_RECV fail", e);
                        return;
                    }
                }
                return;
            default:
        }
    }
}
