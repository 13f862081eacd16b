package sg.cymeza.voicechat

/**
 * How the chat list shows an unread count: style "" or "0" shows the number, any other style a
 * plain dot. The tree holds no source for the style, so it stays "" (numbers) unless set.
 */
class UnreadDisplayConfig private constructor() {
    @Volatile
    private var style: String = ""

    fun badgeStyle(): String = style

    companion object {
        @JvmStatic
        val instance = UnreadDisplayConfig()
    }
}
