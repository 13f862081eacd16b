package sg.cymeza.voicechat

import kotlinx.coroutines.flow.StateFlow

/** A read-only handle on a state flow, so holders can expose the state without its setter. */
class StateFlowHolder<T>(val flow: StateFlow<T>)
