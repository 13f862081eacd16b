package sg.cymeza.voicechat

/** A follow started from the user card: the card's follow state is set (action 1) or its error shown. */
class UserCardFollowCallback(private val model: UserCardFollowModel?, private val uid: Int) : FollowManager.ActionListener {
    override fun onSuccess() {
        LogFacade.info("UserCardAvatarComponent", "follow $uid success")
        (model?.model as? MicStateOwner)?.setState(1.toByte())
    }

    override fun onFailure(errorCode: Int) {
        LogFacade.info("UserCardAvatarComponent", "follow $uid failed: $errorCode")
        (model?.model as? MicStateOwner)?.setErrorState(errorCode, 1.toByte())
    }
}
