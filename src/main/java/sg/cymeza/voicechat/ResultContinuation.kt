package sg.cymeza.voicechat

import kotlin.coroutines.Continuation

/** A suspended caller that one result resumes. */
typealias ResultContinuation<T> = Continuation<T>

/** The same continuation, as the callbacks' constructors name it. */
typealias ResultContinuationImpl<T> = Continuation<T>
