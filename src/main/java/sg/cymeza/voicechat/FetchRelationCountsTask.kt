/*
 * Fetches the current user's friend count and publishes it to the view model, or logs a failure.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.launch
import sg.cymeza.voicechat.UserInfoHelper.SafeUserInfo
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class FetchRelationCountsTask(private val viewModel: InfoViewModel) {
    suspend operator fun invoke() {
        // The uid falls back to zero when no user info is available.
        val userId = SafeUserInfo.getUidOrZero()
        // Suspends until the fetcher reports; cancelling the caller also cancels the wait. A
        // failure code resumes with null and is logged as a failure.
        val count = suspendCancellableCoroutine<Int?> { result ->
            val listener = object : IndexListener {
                // The isActive guard ignores a callback after cancellation or after an earlier
                // resume, because resuming twice would throw.
                override fun onIndexSelected(position: Int) {
                    if (result.isActive) result.resume(position)
                }

                override fun onIndexChanged(position: Int) {
                    if (result.isActive) result.resume(null)
                }
            }
            // The fetch runs in the API client's scope, not the caller's, so cancelling the caller
            // does not stop the fetch.
            ApiClient.instance.getScope().launch { FriendCountFetcher(userId, listener).fetch() }
        }
        if (count != null) {
            LogUtils.log("fetchFriendsCount onGetSuccess() count ", count, "UserRelationViewModel")
            // Only a delivered count reaches blockResult.
            BaseViewModel.emitValue(viewModel.blockResult, count)
        } else {
            YYLog.error(
                "UserRelationViewModel",
                "fetchRelationCounts onGetFailed() error="
            )
        }
    }
}
