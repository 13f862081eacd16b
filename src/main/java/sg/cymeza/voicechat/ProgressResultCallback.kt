package sg.cymeza.voicechat

/** A result callback that also hears start and progress: the shape [ResultCallback14] already has. */
typealias ProgressResultCallback<T> = ResultCallback14<T>
