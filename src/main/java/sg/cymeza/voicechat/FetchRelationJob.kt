/*
 * Fetches the relation byte for a single uid by suspending on the callback-based relation manager,
 * then publishes it to the view model's relation state.
 */
package sg.cymeza.voicechat

import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class FetchRelationJob(
    private val uid: Int,
    private val relationStore: UserInfoViewModel
) {

    suspend fun run() {
        val uidList = listOf(uid)

        // Either callback resumes the coroutine; a status report, or a payload with a null map,
        // yields null.
        val bean = suspendCancellableCoroutine<Map<Int, Byte>?> { cont ->
            UserRelationManager.instance.fetchUserRelations(uidList, object : DataCallback {
                @Suppress("UNCHECKED_CAST")
                override fun onPayload(uids: IntArray, relations: ByteArray, relationMap: HashMap<*, *>?) {
                    cont.resume(relationMap as Map<Int, Byte>?)
                }

                override fun onStatus(status: Int) {
                    cont.resume(null)
                }
            })
        }

        // A null map and a map without this uid both end in the error log; relationState is left
        // unchanged.
        val value = bean?.get(uid)
        if (value != null) {
            LogHelper.logWithTag("fetchRelation uid = ", uid, ", bean = ", value, UserInfoViewModel.TAG)
            emitValue(relationStore.relationState, value)
        } else {
            YYLog.error(UserInfoViewModel.TAG, "fetchRelation fail")
        }
    }
}
