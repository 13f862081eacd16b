package sg.cymeza.voicechat

/** The viewed-pages tracker under the name its callers use. */
typealias PageViewMarker = PageTracker
