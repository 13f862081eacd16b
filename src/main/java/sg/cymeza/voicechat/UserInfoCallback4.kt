/*
 * Fills a chat record row's content text with a formatted string built from the fetched user's
 * nickname. Errors and null names leave the text untouched.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.aidl.UserInfoStruct

class UserInfoCallback4(val binding: ChatRecordViewHolder) : UserInfoCallback7 {
    override fun onError(i: Int) {
    }
    override fun onResult(data: UserInfoStruct) {
        val userInfoData: UserInfoStruct = data
        val nickName = userInfoData.name
        nickName?.let {
            binding.binding.tvContent.text = NewResourceUtils.getString(R.string.x3, it)
        }
    }
}
