/*
 * Clears the controller's channel by emitting an empty notification list.
 */
package sg.cymeza.voicechat

suspend fun clearList(
    viewModel: RobotCallController,
) {
    val list = emptyList<Channel.Notification>()
    val flow = viewModel.channel
    flow.emit(list)
}
