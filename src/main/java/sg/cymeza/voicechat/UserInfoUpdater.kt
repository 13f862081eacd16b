package sg.cymeza.voicechat

import sg.dalvadex.live.aidl.UserInfoStruct

/** One edit of the user's profile: it applies the new value, fills the request fields and notifies the edit screen. */
interface UserInfoUpdater {
    fun key(): String

    fun setListener(model: ProfileEditViewModel)

    fun fillUserInfo(desInfo: HashMap<String, String>, struct: UserInfoStruct)

    fun notifyChange(position: Int, model: ProfileEditViewModel)
}
