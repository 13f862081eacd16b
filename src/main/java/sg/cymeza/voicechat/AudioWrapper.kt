package sg.cymeza.voicechat

/** The audio engine wrapper of the active room. */
interface AudioWrapper

/** An audio wrapper that can describe its own statistics for the room stat. */
interface StatAudioWrapper : AudioWrapper {
    fun getWrapperStat(): String
}

/** Gives the active room's audio wrapper, when the active room controller is one. */
object AudioWrapperFactory {
    @JvmStatic
    fun get(): AudioWrapper? = MicControllerFactory.getActiveRoom() as? AudioWrapper
}
