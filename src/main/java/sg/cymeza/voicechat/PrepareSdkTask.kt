package sg.cymeza.voicechat

/** Prepares and binds the media SDK for an audience member, on the media task thread. */
class PrepareSdkTask(private val holder: ControllerHolder, private val multiLive: Boolean) : MediaTask {
    override fun invoke() {
        holder.prepareAndBindMediaSdk(false, multiLive)
    }
}
