/*
 * Turns three UserInfoCallback9 outcomes into one resume of a coroutine continuation: updated
 * items become PartSuccess, added items Success, and removal an Error. A continuation may be
 * resumed only once, so only one of these callbacks should fire per instance, and the key sets are
 * ignored.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.aidl.UserInfoStruct
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

// UserInfoLoadCallback2.kt — callback wrapper with continuation resume
class UserInfoLoadCallback2(
    private val continuation: Continuation<LoadResult<Map<Int, UserInfoStruct>?>>
) : UserInfoCallback9 {
    override fun onItemsUpdated(items: Map<Int, UserInfoStruct>?, keys: Set<Int>?) {
        continuation.resume(LoadResult.PartSuccess(items))
    }

    override fun onItemsRemoved(keys: Set<Int>?) {
        continuation.resume(LoadResult.Error(Throwable("fail")))
    }

    override fun onItemsAdded(added: Map<Int, UserInfoStruct>?) {
        continuation.resume(LoadResult.Success(added))
    }
}
