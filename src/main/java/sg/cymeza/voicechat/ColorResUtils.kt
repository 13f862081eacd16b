package sg.cymeza.voicechat

/** Colours from the app resources. */
typealias ColorResUtils = ResourceHelper
