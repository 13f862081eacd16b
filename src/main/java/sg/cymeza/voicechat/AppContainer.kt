package sg.cymeza.voicechat

/** The APM instance under the name some of its plugins use. */
typealias AppContainer = Apm
