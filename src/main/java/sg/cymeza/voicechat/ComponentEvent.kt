package sg.cymeza.voicechat

/** The events that components list to receive from the component bus. */
typealias ComponentEvent = Event
