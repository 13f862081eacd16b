package sg.cymeza.voicechat

/** Info logging of the voice and audio modules. */
object VoiceLog {
    @JvmStatic
    fun info(tag: String, msg: String) {
        LogFacade.info(tag, msg)
    }

    @JvmStatic
    fun log(tag: String, msg: String) = info(tag, msg)
}
