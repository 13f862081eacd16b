package sg.cymeza.voicechat

import kotlinx.coroutines.CancellableContinuation

typealias ResumableContinuationImpl<T> = CancellableContinuation<T>
