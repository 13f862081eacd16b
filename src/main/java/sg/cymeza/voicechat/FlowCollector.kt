package sg.cymeza.voicechat

typealias FlowCollector<T> = kotlinx.coroutines.flow.FlowCollector<T>
