/*
 * Rx action for one map entry: wraps its UserInfoStruct value in a SelectableUserInfo, logs the
 * uid and stores it in the registry's sessions under the entry's Integer key.
 */
package sg.cymeza.voicechat;

import rx.functions.Action1;
import java.util.Map;

import sg.dalvadex.live.aidl.UserInfoStruct;

public final class AdminInfoAction implements Action1 {
    public final SessionRegistry registry;

    public AdminInfoAction(SessionRegistry sessionRegistry) {
        this.registry = sessionRegistry;
    }

    @Override
    public final void call(Object obj) {
        // The argument must be a Map.Entry with an Integer key and a UserInfoStruct value, or the
        // casts throw ClassCastException.
        Map.Entry it = (Map.Entry) obj;
        UserInfoStruct info = (UserInfoStruct) it.getValue();
        SelectableUserInfo speakerInfo = new SelectableUserInfo(info);
        AppLog.info("LiveAdminAudienceHelper", "#setAdminInfo data: " + info.getUid());
        Integer key = (Integer) it.getKey();
        this.registry.sessions.put(key, speakerInfo);
    }
}
