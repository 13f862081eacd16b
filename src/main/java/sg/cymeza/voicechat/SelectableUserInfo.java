/*
 * Pairs a user record with a mutable selected flag, which starts out false.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.aidl.UserInfoStruct;

public final class SelectableUserInfo {
    public final UserInfoStruct userInfo;
    public boolean selected;

    public SelectableUserInfo(UserInfoStruct userInfoStruct) {
        this.userInfo = userInfoStruct;
        this.selected = false;
    }
}
