/*
 * Callback contract that adds user-info delivery and two byte-valued status notifications to the
 * album tab presenter contract.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.aidl.UserInfoStruct;

public interface UserInfoListener2 extends AlbumTabPresenter {
    void onUserInfo(UserInfoStruct userInfoStruct);

    void onStatusChanged(byte status);

    void onStatusChangedAlt(byte status);
}
