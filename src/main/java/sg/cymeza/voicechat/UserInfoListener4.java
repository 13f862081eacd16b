package sg.cymeza.voicechat;

import java.util.Map;

import sg.dalvadex.live.aidl.UserInfoStruct;

public final class UserInfoListener4 implements DataListener<UserInfoStruct> {
    public UserInfoListener5 listener;

    @Override
    public final void onDataUpdated(Map<Integer, UserInfoStruct> map) {
        // The listener is read into a local once, so it cannot turn null between the check and the
        // call.
        UserInfoListener5 userInfoListener5 = listener;
        if (userInfoListener5 != null) {
            userInfoListener5.onUsersUpdated(map);
        }
    }
}
