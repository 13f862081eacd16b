package sg.cymeza.voicechat

/** The equality-based diff callback under the name the search lists use. */
typealias MediaDiffCallback<T> = DefaultDiffCallback<T>
