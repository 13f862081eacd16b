package sg.cymeza.voicechat

/** The web page's bridge back to its host. */
typealias js2Java = AbstractEventSink
