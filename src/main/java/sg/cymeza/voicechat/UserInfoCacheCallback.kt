package sg.cymeza.voicechat

import sg.dalvadex.live.aidl.UserInfoStruct

/**
 * Receives the sender's profile that an incoming chat row had to fetch, and shows its avatar and
 * nickname on the main thread, unless the recycled row now shows another sender's message.
 */
class UserInfoCacheCallback(
    private val binder: BaseUserMsgBinder<*>,
    private val holder: MessageViewHolder2
) : UserInfoCallback7 {
    private val uid: Int = holder.message.uid

    override fun onResult(result: UserInfoStruct) {
        ThreadUtils2.post(Runnable {
            if (holder.message.uid != uid) return@Runnable
            holder.inAvatar.loadUrl(result.headUrl)
            holder.inNickname.text = result.name
        })
    }

    override fun onError(errorCode: Int) {
        LogFacade.info(binder.TAG, "fetch sender info failed uid=$uid code=$errorCode")
    }
}
