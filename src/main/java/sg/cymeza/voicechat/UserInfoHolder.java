/*
 * Mutable pair of a user info struct and an int mode, with no behavior of its own.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.aidl.UserInfoStruct;

public final class UserInfoHolder {
    public UserInfoStruct userInfo;
    public int mode;
}
