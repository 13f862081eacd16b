/*
 * Callback interface that receives a user's info struct and single byte events.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.aidl.UserInfoStruct;

public interface UserInfoListener3 extends LifecycleProvider2 {

    void onUserInfo(UserInfoStruct userinformationstruct);

    void onByteEvent(byte b);
}
