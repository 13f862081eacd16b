package sg.cymeza.voicechat

class UploadResultNotifier(
    private val viewModel: FileCacheViewModel,
    private val result: Int
) {
    /**
     * Publishes the upload result code through the view model's selectedIndex; runs on the main thread.
     */
    operator fun invoke() {
        viewModel.selectedIndex.value = result
    }
}
