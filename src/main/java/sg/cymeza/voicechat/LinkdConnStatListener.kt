package sg.cymeza.voicechat

class LinkdConnStatListener : sg.cymeza.voicechat.AudioListener {
    @JvmField
    var linkdClient: ChannelAntibanHandler? = null

    override fun onData(type: Int, cookie: ByteArray?) {
        sg.cymeza.voicechat.YYLog.debug("AntibanLinkdConnStatListener", "onLinkdConnCookieChanged type= ${type}")
    }

    override fun onStateChanged(stat: Int) {
        sg.cymeza.voicechat.YYLog.debug("AntibanLinkdConnStatListener", "onLinkdConnStat stat= ${stat}")
        // Only stat 2 shows the antiban info, with no delay. linkdClient must be set before this,
        // or !! throws.
        if (stat == 2) { linkdClient!!.showChannelAntibanInfo(0L) }
    }
}
