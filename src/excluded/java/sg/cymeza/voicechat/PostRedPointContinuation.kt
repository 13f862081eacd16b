/*
 * On resume it stores the incoming result, sets the top bit of state, and calls
 * PostRedPointManager.fetchUnreadCount again with this continuation.
 */
package sg.cymeza.voicechat

import kotlin.coroutines.Continuation
import sg.dalvadex.live.post.notice.PostRedPointManager

class PostRedPointContinuation(val manager: PostRedPointManager, completion: Continuation<Any?>?) : SuspendContinuation(completion) {
    var result: Any? = null
    var state: Int = 0

    override fun invokeSuspend(`param`: Any?): Any? {
        result = param
        state = state or Int.MIN_VALUE
        return PostRedPointManager.fetchUnreadCount(manager, this)
    }
}
