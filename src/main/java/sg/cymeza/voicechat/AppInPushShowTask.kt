package sg.cymeza.voicechat

/** Shows an in-app push as the top toast. */
class AppInPushShowTask(private val handler: AppInPushHandler, private val push: PushStruct) : Runnable {
    override fun run() {
        AppInPushHandler.showToast(push, null)
    }
}
