package sg.cymeza.voicechat

/** The lifecycle-bearing owner (activity, fragment or component) that a screen part is bound to. */
typealias ChatContext = LifecycleProvider
