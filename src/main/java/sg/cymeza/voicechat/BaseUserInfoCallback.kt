/*
 * A base for UserInfoListener7 implementations that seals fillUserInfo as a no-op.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.aidl.UserInfoStruct

abstract class BaseUserInfoCallback : UserInfoListener7 {
    final override fun fillUserInfo(desInfo: HashMap<String, String>, struct: UserInfoStruct?) {
        // 不需要实现
    }
}
