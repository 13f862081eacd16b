package sg.cymeza.voicechat

import kotlinx.coroutines.flow.MutableSharedFlow

/** A hot flow of events or states that view models emit to and screens collect. */
typealias EventChannel<T> = MutableSharedFlow<T>
