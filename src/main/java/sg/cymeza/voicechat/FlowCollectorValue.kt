package sg.cymeza.voicechat

typealias FlowCollectorValue<T> = kotlinx.coroutines.flow.FlowCollector<T>
