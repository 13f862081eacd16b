package sg.cymeza.voicechat

/** Main-process initialisation provided by a module; run from Application.onCreate. */
interface MainInitService {
    fun init()
}
