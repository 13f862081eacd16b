package sg.cymeza.voicechat

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Ends one parcel send of a batch: resumes the waiting sender with (result code, receiver uid). */
class PageCallback(private val uid: Int, private val continuation: Continuation<Pair<Int, Int>>) {
    fun onResult(code: Int) {
        continuation.resume(Pair(code, uid))
    }
}
