package sg.cymeza.voicechat

/** The live sub-type reported with PK stats. */
fun buildLiveTypeSub(): String = AtbChannelUtil.buildLiveTypeSub()
