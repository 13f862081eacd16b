package sg.cymeza.voicechat

/** Live data that view models publish values of [T] through (see BaseViewModel.emitLater). */
interface DataPublisher<T>
