package sg.cymeza.voicechat

typealias ProducerScope<E> = kotlinx.coroutines.channels.ProducerScope<E>
