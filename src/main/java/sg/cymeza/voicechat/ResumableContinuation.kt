package sg.cymeza.voicechat

import kotlinx.coroutines.CancellableContinuation

typealias ResumableContinuation<T> = CancellableContinuation<T>
