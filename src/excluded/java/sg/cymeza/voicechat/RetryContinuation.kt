package sg.cymeza.voicechat

/** Calls [PostCommentViewModel.publishComment] with a zero id and null arguments. */
class RetryContinuation(val viewModel: PostCommentViewModel) {
    suspend fun invokeSuspend() {
        viewModel.publishComment(0L, null, null)
    }
}
