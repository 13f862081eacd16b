/*
 * Holds the saved state of a suspended LikeManager.fetch call. When it is resumed, invokeSuspend
 * stores the value and calls fetch again with this object as its continuation.
 */
package sg.cymeza.voicechat

import kotlin.coroutines.Continuation

class FetchContinuation2(
    @JvmField val repository: LikeManager,
    completion: Continuation<FetchContinuation2>?
) : ContinuationImpl(completion as Continuation<Any?>?) {
    @JvmField var startTime: Long = 0
    @JvmField var endTime: Long = 0
    @JvmField var flag: Boolean = false
    @JvmField var result: Any? = null
    @JvmField var labelState: Int = 0
    @JvmField var callback: Function1<*, *>? = null
    @JvmField var component: Any? = null

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        // Sets the top bit of labelState and keeps the lower bits, so 2 becomes Int.MIN_VALUE or
        // 2.
        this.labelState = this.labelState or Int.MIN_VALUE
        return LikeManager.fetch(repository, 0L, 0L, false, null, this)
    }

}
