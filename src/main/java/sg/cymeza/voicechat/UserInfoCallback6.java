/*
 * Callback for user join, update and leave events, each delivering a UserInfoStruct. The type
 * parameter T appears in none of its methods.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.aidl.UserInfoStruct;

/**
 * 用户操作回调
 */
public interface UserInfoCallback6<T> {

    void onUserUpdated(UserInfoStruct userInfo);

    void onUserLeft(UserInfoStruct userInfo);

    void onUserJoined(UserInfoStruct userInfo);
}
