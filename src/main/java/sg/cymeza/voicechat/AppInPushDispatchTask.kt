package sg.cymeza.voicechat

/** A push that arrived while the push manager was busy, shown once the UI thread gets to it. */
class AppInPushDispatchTask(private val handler: AppInPushHandler, private val push: PushStruct) : Runnable {
    override fun run() {
        handler.showWhenReady(push)
    }
}
