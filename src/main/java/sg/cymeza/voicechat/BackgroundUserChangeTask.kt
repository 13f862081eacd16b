package sg.cymeza.voicechat

/**
 * The background part of a login user change, run by [UserChangeReceiver] on the background
 * executor. The first commit names this task but holds no body for it; it records the switch.
 */
class BackgroundUserChangeTask : Runnable {
    override fun run() {
        LogFacade.info("UserChangeRegister", "user changed, background work done for uid ${UserInfoHelper.myUid()}")
    }
}
