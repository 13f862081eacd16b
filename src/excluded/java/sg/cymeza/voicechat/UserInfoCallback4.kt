package sg.cymeza.voicechat

import sg.cymeza.voicechat.framework.service.datacache.api.AbsCacheData
import sg.dalvadex.live.aidl.UserInfoStruct

class UserInfoCallback4(val binding: ChatRecordViewHolder) : UserInfoCallback7 {
    /**
     * A failed load leaves the name text as it was.
     */
    override fun onFailed(uid: Int) {
    }
    override fun onLoaded(data: AbsCacheData) {
        val userInfoData: UserInfoStruct = data as UserInfoStruct
        val nickName = userInfoData.name
        // A null name also leaves the text unchanged. Otherwise R.string.x3 formats it.
        nickName?.let {
            binding.binding.nameText.text = NewResourceUtils.getString(R.string.x3, it)
        }
    }
}
