/*
 * Callback interface that receives a map from Integer keys to UserInfoStruct values.
 */
package sg.cymeza.voicechat;

import java.util.Map;

import sg.dalvadex.live.aidl.UserInfoStruct;

public interface UserInfoListener5 {
    void onUsersUpdated(Map<Integer, UserInfoStruct> map);
}
