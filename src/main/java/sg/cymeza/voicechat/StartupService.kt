package sg.cymeza.voicechat

/** A module's start-up service, started from the main process's Application.onCreate. */
interface StartupService {
    fun start(coldStart: Boolean)
}
