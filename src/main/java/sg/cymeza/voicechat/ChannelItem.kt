package sg.cymeza.voicechat

/** A login channel entry of the login page's list. */
typealias ChannelItem = ChannelSelection
