package sg.cymeza.voicechat

/** The work after the IM SDK is set up: reload the signed-in user's chats and run any queued IM task. */
class ImSdkBackgroundTask : Runnable {
    override fun run() {
        val uid = UserInfoHelper.instance.currentUid()
        val manager = ChatManager.instance
        if (manager != null && uid != 0) {
            manager.refreshChats(uid)
        }
        MessageSdk.flushPending()
        YYLog.info("ImChat_InitSDKSpi", "post-init done uid:$uid")
    }
}
