/*
 * When run, hands a user-info map to the listener held by an AppUserInfoManager.ListenerHolder; a
 * null holder or a null listener makes the run do nothing.
 */
package sg.dalvadex.live.user;

import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.AntibanConfigAddrInfo;

public final class UserInfoCallbackRunnable implements Runnable {

    public final AppUserInfoManager.ListenerHolder callback;

    public final Map infos;

    public UserInfoCallbackRunnable(Map items, AppUserInfoManager.ListenerHolder holder) {
        callback = holder;
        infos = items;
    }

    @Override
    public final void run() {
        AppUserInfoManager.ListenerHolder holder = callback;
        if (holder != null) {
            AntibanConfigAddrInfo listener = holder.listener;
            if (listener != null) {
                // The raw Map is cast to HashMap, so the map given to the constructor must be a
                // HashMap, or run throws ClassCastException.
                listener.pushUserInfoMap((HashMap) infos);
            }
        }
    }
}
