package sg.cymeza.voicechat;

import java.util.Map;

import rx.functions.Action1;
import sg.dalvadex.live.aidl.UserInfoStruct;

/** Stores one admin entry of the owner's own room in the user info registry. */
public final class AdminInfoSetter implements Action1 {
    public final UserInfoRegistry registry;

    public AdminInfoSetter(UserInfoRegistry userInfoRegistry) {
        this.registry = userInfoRegistry;
    }

    @Override
    public final void call(Object obj) {
        // Expects an entry from an Integer key to a UserInfoStruct; other types throw
        // ClassCastException.
        Map.Entry entry = (Map.Entry) obj;
        UserInfoStruct info = (UserInfoStruct) entry.getValue();
        YYLog.info("LiveAdminHelper", "#setAdminInfo invoked! User: " + info.getUid());
        // put replaces any admin already stored under the same key.
        this.registry.putUser((Integer) entry.getKey(), info);
    }
}
