package sg.cymeza.voicechat;

import java.util.Map;

import sg.dalvadex.live.aidl.UserInfoStruct;

public final class AdminInfoSetter implements CallAction {
    public final LiveAdminHelper helper;

    public AdminInfoSetter(LiveAdminHelper liveAdminHelper) {
        this.helper = liveAdminHelper;
    }

    @Override
    public final void call(Object obj) {
        // Expects an entry from an Integer key to a UserInfoStruct; other types throw
        // ClassCastException.
        Map.Entry entry = (Map.Entry) obj;
        LiveAdminHelper helper = this.helper;
        AdminUserInfo adminInfo = new AdminUserInfo((UserInfoStruct) entry.getValue());
        YYLog.info("LiveAdminHelper", "#setAdminInfo invoked! User: " + ((UserInfoStruct) entry.getValue()).getUid());
        Integer num = (Integer) entry.getKey();
        // put replaces any admin already stored under the same key.
        helper.adminMap.put(num, adminInfo);
    }
}
