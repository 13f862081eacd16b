package sg.cymeza.voicechat

import kotlinx.coroutines.launch
import sg.cymeza.voicechat.UserInfoHelper.SafeUserInfo
import kotlinx.coroutines.suspendCancellableCoroutine

class FetchRelationCountsTask(private val viewModel: InfoViewModel) {
    suspend operator fun invoke() {
        val userId = SafeUserInfo.getUidOrZero()
        val model = FriendsCountFetcher.model
        // Suspends until FriendsCountCallback resumes it. Cancelling the caller also cancels the
        // wait. A null count is logged as a failure.
        val count = suspendCancellableCoroutine<Int?> { result ->
            val callback = FriendsCountCallback(result)
            model.launchScope().launch(block = FriendsCountRequest(userId, callback, null))
        }
        if (count != null) {
            LogUtils.log("fetchFriendsCount onGetSuccess() count ", count, "UserRelationViewModel")
            BaseViewModel.emitValue(viewModel.blockResult, count)
        } else {
            YYLog.error(
                "UserRelationViewModel",
                "fetchRelationCounts onGetFailed() error="
            )
        }
    }
}
