/*
 * Narrows ResultCallback20 to UserInfoStruct results and adds no members.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.aidl.UserInfoStruct;

public interface UserInfoCallback7 extends ResultCallback20<UserInfoStruct> {
}
