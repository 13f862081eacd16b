package sg.cymeza.voicechat

class UploadResultNotifier(
    private val viewModel: FileCacheViewModel,
    private val result: Int
) {
    /**
     * Publishes the upload result code through the view model's selectedIndex.
     */
    operator fun invoke() {
        viewModel.selectedIndex.update(result)
    }
}
