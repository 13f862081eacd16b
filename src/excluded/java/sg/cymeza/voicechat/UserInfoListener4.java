package sg.cymeza.voicechat;

import java.util.Map;

import sg.dalvadex.live.aidl.UserInfoStruct;

public final class UserInfoListener4 implements UserInfoListener8 {
    public UserInfoListener5 holder;

    @Override
    public final void onUserListChanged(Map<Integer, UserInfoStruct> map) {
        // The holder is read into a local once, so it cannot turn null between the check and the
        // call.
        UserInfoListener5 userInfoListener5 = holder;
        if (userInfoListener5 != null) {
            userInfoListener5.onUsersUpdated(map);
        }
    }
}
