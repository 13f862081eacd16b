/*
 * Contract for a keyed user-profile field that watches a view model, reacts to changes and writes
 * values into an outgoing map.
 */
package sg.cymeza.voicechat;

import java.util.HashMap;

import sg.dalvadex.live.aidl.UserInfoStruct;

public interface UserInfoListener7 {
    String key();

    void setListener(final ProfileEditViewModel userInfo);

    void notifyChange(final int index, final ProfileEditViewModel userInfo);

    void fillUserInfo(HashMap<String, String> readyToSend, UserInfoStruct userInfo);
}
