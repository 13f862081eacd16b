package sg.cymeza.voicechat

/** The owner whose lifecycle a component follows. */
typealias ComponentLifecycleOwner = LifecycleProvider
