/*
 * Holds a birth value for the profile-edit listener chain under the key "BirthUpdater".
 * fillUserInfo delegates to fillUserInfo2, which builds contact basic-info JSON from two empty
 * maps, birth and the struct's hometown, and stores it in desInfo under "data6".
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.aidl.UserInfoStruct

class BirthUpdater(val birth : String) :UserInfoListener7 {

    override fun key(): String? {
        return "BirthUpdater"
    }

    override fun toString(): String {
        return "BirthUpdater " + " birth $birth"
    }

    fun fillUserInfo2(
        desInfo: HashMap<String, String>,
        struct: UserInfoStruct?
    ) {
        // A null struct gives a null hometown, which is passed on as is.
        val s = struct?.hometown
        val mutableMapOf = HashMap<String, String>()
        val mutableMapOf1 = HashMap<String, String>()
        desInfo["data6"] =
            FollowDbUtils.composeContactBasicInfoJson(mutableMapOf, mutableMapOf1, birth, s);
    }

    override fun setListener(viewModel: ProfileEditViewModel) {
        UserInfoHelper.getSafeUserInfo().setUserName(birth)
    }

    override fun notifyChange(type: Int, viewModel: ProfileEditViewModel) {
        LogUtils.requireViewModel(viewModel)
    }

    override fun fillUserInfo(desInfo: HashMap<String, String>, struct: UserInfoStruct?) {
        fillUserInfo2(desInfo , struct)
    }
}
