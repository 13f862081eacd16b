package sg.cymeza.voicechat

/** Host of the post-publish components: the screen's binding, the audio being published and keyboard hiding. */
interface KeyboardHost {
    val binding: RankBinding

    fun getName(): String

    fun getDescription(): String

    fun getStatus(): Int

    fun hideKeyboard()
}
