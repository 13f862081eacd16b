package sg.cymeza.voicechat

/** The main screen's view binding under the name its callers use. */
typealias MainActivityBinding = MainActivityLayoutBinding
