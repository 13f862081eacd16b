/*
 * Loads a user's relation counts in two callback steps bridged into coroutines: follow and fan
 * counts from ApiClient, then the friend count from FriendCountFetcher. The follow count is
 * published as soon as the first step succeeds, and the combined RelationCounts follow after the
 * second step. A null first result only logs an error.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class UserRelationCountsFetcher(
    private val uid: Int,
    private val viewModel: InfoViewModel
) {
    suspend fun fetch() {
        // Suspends until ResultCallback16 resumes cont; a null bean is treated as failure.
        val bean = suspendCancellableCoroutine<ChunkInfo?> { cont ->
            ApiClient.fetchRelationCounts(uid, "1".toByte(), 0L, ResultCallback16(cont))
        }
        if (bean != null) {
            LogFacade.info(
                "UserRelationViewModel",
                "fetchRelationCounts onGetSuccess() uid $uid bean $bean"
            )
            BaseViewModel.emitValue(viewModel.followCountData, bean.followCount)
            // The friend count of the same user, as the user card asks for it; 0 when it fails.
            val friends = suspendCancellableCoroutine<Int?> { cont ->
                val listener = object : IndexListener {
                    // The position is the friend count; the isActive check ignores any callback
                    // after the first resume.
                    override fun onIndexSelected(position: Int) {
                        if (cont.isActive) cont.resume(position)
                    }

                    // Resumes with null, which becomes a friend count of 0 below.
                    override fun onIndexChanged(position: Int) {
                        if (cont.isActive) cont.resume(null)
                    }
                }
                // Launched in ApiClient's scope, so cancelling this coroutine does not cancel the
                // fetch.
                ApiClient.instance.getScope().launch { FriendCountFetcher(uid, listener).fetch() }
            }
            val counts = InfoViewModel.RelationCounts(bean.followCount, bean.fansCount, friends ?: 0, false, viewModel.relationData.value)
            BaseViewModel.emitValue(viewModel.relationCountData, Result4.Success(counts))
        } else {
            YYLog.error("UserRelationViewModel", "fetchRelationCounts onGetFailed() error")
        }
    }
}
