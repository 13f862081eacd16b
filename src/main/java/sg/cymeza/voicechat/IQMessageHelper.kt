package sg.cymeza.voicechat

/** Starts the IM message SDK for a signed-in (non-visitor) session, off the main thread. */
class IQMessageHelper : Runnable {
    override fun run() {
        ImSdkInitializer().invoke()
    }
}
