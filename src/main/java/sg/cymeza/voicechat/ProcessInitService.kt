package sg.cymeza.voicechat

/** Per-process initialisation provided by a module; run from Application.onCreate. */
interface ProcessInitService {
    fun init()
}
