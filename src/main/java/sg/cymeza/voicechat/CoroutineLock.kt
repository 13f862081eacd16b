package sg.cymeza.voicechat

/** A coroutine mutex: lock suspends until the lock is free. */
typealias CoroutineLock = kotlinx.coroutines.sync.Mutex
