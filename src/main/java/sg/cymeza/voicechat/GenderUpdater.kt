package sg.cymeza.voicechat

import sg.dalvadex.live.aidl.UserInfoStruct

/**
 * Updates the user's gender.
 *
 * @param gender The new gender value
 */
class GenderUpdater(val gender: String) : UserInfoListener7 {

    override fun key(): String = "GenderUpdater"

    override fun toString(): String = "GenderUpdater  gender $gender"

    /**
     * Passes the new gender to [UserInfoHelper].
     */
    override fun setListener(model: ProfileEditViewModel) {
        // The model is not used here. Only the gender string is handed over.
        UserInfoHelper.SafeUserInfo.setPrivateInfo(gender)
    }

    override fun fillUserInfo(desInfo: HashMap<String, String>, struct: UserInfoStruct?) {
        if (struct == null) return
        fillDesInfo(desInfo, struct)
    }

    override fun notifyChange(position: Int, model: ProfileEditViewModel) {
        LogUtils.requireViewModel(model)
    }

    /**
     * Attach gender and avatar JSON into the descriptor map.
     */
    fun fillDesInfo(desInfo: HashMap<String, String>, struct: UserInfoStruct) {
        // These values come from the struct, not from this updater's gender property.
        val gender = struct.gender
        val avatar = struct.bigHeadUrl
        // Gender and avatar go into "data2" as a single JSON value.
        desInfo["data2"] = FollowDbUtils.composeGenderAvatarJson(gender, avatar)
    }
}
