package sg.cymeza.voicechat

import kotlinx.coroutines.suspendCancellableCoroutine

class UserRelationCountsFetcher(
    private val uid: Int,
    private val viewModel: InfoViewModel
) {
    suspend fun fetch() {
        // Suspends until the callback resumes with a bean or null; null counts as failure.
        val bean = suspendCancellableCoroutine<ChunkInfo?> { cont ->
            ApiClient.fetchRelationCounts(uid, "1".toByte(), 0L, ResultCallback16(cont))
        }
        if (bean != null) {
            LogFacade.info(
                "UserRelationViewModel",
                "fetchRelationCounts onGetSuccess() uid $uid bean $bean"
            )
            // Both values are emitted only on success; on failure neither changes.
            BaseViewModel.emitValue(viewModel.followCountData, bean.followCount)
            val counts = InfoViewModel.RelationCounts(bean.followCount, bean.fansCount, 0, false, viewModel.relationData.value)
            BaseViewModel.emitValue(viewModel.relationCountData, Result4.Success(counts))
        } else {
            YYLog.error("UserRelationViewModel", "fetchRelationCounts onGetFailed() error")
        }
    }
}
