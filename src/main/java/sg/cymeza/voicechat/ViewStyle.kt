package sg.cymeza.voicechat

class ViewStyle(type: Int) : ScrimConfig(type) {

    val label: String = ""

    /**
     * Second-highest possible order; only Int.MAX_VALUE ranks past it.
     */
    override val styleOrder: Int get() = Int.MAX_VALUE - 1

    val color = ResourceUtils.getColor(R.color.en)

    val gravity: Int = -1

    val enabled: Boolean = true

    /** The click listener of the message (renamed from style: LiveVideoMsg.style is the message's Int style). */
    val clickListener = ScrimConfig.DEFAULT_STYLE

}
