package sg.cymeza.voicechat

/** The code's name for Kotlin's [Lazy]. */
typealias ValueProvider6<T> = Lazy<T>
