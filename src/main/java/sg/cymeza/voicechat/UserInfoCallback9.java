/*
 * Interface that fixes CacheDataListener's type parameter to UserInfoStruct and adds no methods.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.aidl.UserInfoStruct;

public interface UserInfoCallback9 extends CacheDataListener<UserInfoStruct> {
}
