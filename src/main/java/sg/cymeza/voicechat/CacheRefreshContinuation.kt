/*
 * Reloads the post list for the view model's current user, and does nothing when userInfo is null.
 */
package sg.cymeza.voicechat

internal suspend fun refreshCache(viewModel: PersonalPostViewModel) {
	viewModel.userInfo?.let { curUserInfo ->
		viewModel.fetchUserPostList(curUserInfo.uid, null)
	}
}
