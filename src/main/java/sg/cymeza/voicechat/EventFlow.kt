package sg.cymeza.voicechat

/** A view model's state or event stream, as the screens collect it. */
typealias EventFlow<T> = EventChannel<T>
