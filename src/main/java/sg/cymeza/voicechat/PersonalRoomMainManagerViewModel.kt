package sg.cymeza.voicechat

import sg.dalvadex.live.aidl.UserInfoStruct

/** Loads pages of the personal room's manager list for PersonalUserInfoViewModel. */
object PersonalRoomMainManagerViewModel {
    /**
     * Refreshes the full profiles of the first [pageSize] users of [list] (the owner [uid] is
     * skipped) and publishes the page, with the identity tag urls shown beside it, to
     * [viewModel]'s refreshState; a failed fetch goes to errorState.
     */
    suspend fun requestUserListTask(
        list: MutableList<UserInfoStruct>,
        pageSize: Int,
        viewModel: PersonalUserInfoViewModel,
        identityTagUrlList: List<String>,
        uid: Int
    ) {
        BaseViewModel.emitValue(viewModel.loadingState, true)
        val page = list.filter { it.uid != uid }.take(pageSize)
        val fetched = UserInfoQuery.queryUserInfo(page.map { it.uid }.toSet(), UserFieldFilter.FULL_PROFILE, null)
        BaseViewModel.emitValue(viewModel.loadingState, false)
        if (page.isNotEmpty() && fetched.isEmpty()) {
            BaseViewModel.emitValue(viewModel.errorState, uid)
            return
        }
        val refreshed = page.map { fetched[it.uid] ?: it }
        BaseViewModel.emitValue(viewModel.refreshState, Pair(refreshed, identityTagUrlList))
    }
}
