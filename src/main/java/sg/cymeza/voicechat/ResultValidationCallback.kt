package sg.cymeza.voicechat

/**
 * Re-checks the post button when the recorded result changes: the post can be sent once it has
 * text, media or a result.
 */
class ResultValidationCallback(
    private val postEnabled: SourceMediatorLiveData<Boolean>,
    private val viewModel: PublishViewModel,
) : (String?) -> Unit {
    override fun invoke(result: String?) {
        val hasResult = result != null && !StringUtils2.isBlank(result)
        val text = viewModel.loadingState.value
        val hasText = text != null && !StringUtils2.isBlank(text)
        val hasMedia = !PublishViewModel.isEmptyResult(viewModel.cacheLiveData.value)
        postEnabled.value = hasResult || hasText || hasMedia
    }
}
