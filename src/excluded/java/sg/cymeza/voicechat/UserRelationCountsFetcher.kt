package sg.cymeza.voicechat

import kotlinx.coroutines.suspendCancellableCoroutine

class UserRelationCountsFetcher(
    private val uid: Int,
    private val viewModel: InfoViewModel
) {
    suspend fun fetch() {
        // Suspends until the callback resumes with a bean or null; null counts as failure.
        val bean = suspendCancellableCoroutine<RelationCountsBean?> { cont ->
            ApiClient.fetchRelationCounts(uid, "1".toByte(), 0L, ResultCallback16(cont))
        }
        if (bean != null) {
            LogFacade.info(
                "UserRelationViewModel",
                "fetchRelationCounts onGetSuccess() uid $uid bean $bean"
            )
            // Both values are emitted only on success; on failure neither changes.
            BaseViewModel.emitValue(viewModel.relationData, bean.relationCount)
            BaseViewModel.emitValue(viewModel.followResult, bean.followCount)
        } else {
            YYLog.error("UserRelationViewModel", "fetchRelationCounts onGetFailed() error")
        }
    }
}
