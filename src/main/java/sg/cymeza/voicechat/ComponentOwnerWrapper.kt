package sg.cymeza.voicechat

/** The wrapper a component owner hands to its components. */
typealias ComponentOwnerWrapper = ComponentHost
