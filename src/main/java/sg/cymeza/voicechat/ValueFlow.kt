package sg.cymeza.voicechat

typealias ValueFlow<T> = kotlinx.coroutines.flow.Flow<T>
