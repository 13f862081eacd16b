/*
 * Runs deleteComment over the room and time range, then emits its result to deleteResult.
 */
package sg.cymeza.voicechat

suspend fun fetchRank(repository: PostCommentViewModel, roomId: Long, startTime: Long, endTime: Long) {
    val result = repository.deleteComment(roomId, startTime, endTime)
    BaseViewModel.emitValue(repository.deleteResult, result)
}
