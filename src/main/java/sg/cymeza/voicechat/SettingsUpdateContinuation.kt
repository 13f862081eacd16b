/*
 * Passes flag to the chat service's fetchFansCount for this room detail view model.
 */
package sg.cymeza.voicechat

internal suspend fun updateSettings(viewModel: RoomDetailViewModel, flag: Boolean) {
    viewModel.getChatService().fetchFansCount(flag)
}
