package sg.cymeza.voicechat

/** Shows the channel anti-ban state of the lbs and linkd channels (debug tool). */
interface ChannelAntibanHandler {
    /** Shows the current anti-ban info after [delayMillis]. */
    fun showChannelAntibanInfo(delayMillis: Long)

    /** The linkd state listener that shows the anti-ban info when the link connects. */
    fun getChannelAntiban(): AudioListener
}
