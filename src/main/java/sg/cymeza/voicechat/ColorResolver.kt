package sg.cymeza.voicechat

/** Colours and strings from the app resources. */
typealias ColorResolver = ResourceHelper
