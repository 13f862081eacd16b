package sg.cymeza.voicechat

/** Initialises the settings SDK off the main thread so the first settings read does not wait. */
class SettingsPreloadTask : Runnable {
    override fun run() {
        SettingsManager2.initialize()
    }
}
