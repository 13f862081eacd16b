package sg.cymeza.voicechat

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType

class PublishViewModel : BaseViewModel() {

    /** The post text as typed, trimmed. */
    val loadingState = MutableLiveData<String>()

    val keywordLiveData = MutableLiveData<String>()

    /** The recorded audio's url; an audio post is sent with it. */
    val resultLiveData = MutableLiveData<String>()

    val audioUrlLiveData: MutableLiveData<String>
        get() = resultLiveData

    /** The picked media, ending with the add entry. */
    val cacheLiveData = MutableLiveData<List<PickerItem>>()

    val combinedResult = SourceMediatorLiveData<Boolean>()

    /**
     * combinedResult is recomputed whenever the loading flag, the cached list or the latest result
     * changes. Each source has its own callback, and each callback gets this view model.
     */
    init {
        val inputValidationFunction = InputValidationFunction(combinedResult, this)
        combinedResult.addSource(loadingState, Observer(inputValidationFunction::invoke))
        combinedResult.addSource(cacheLiveData,
            Observer(
                EmptyCheckCallback(
                    combinedResult,
                    this
                )::invoke
            )
        )
        combinedResult.addSource(resultLiveData,
            Observer(
                ResultValidationCallback(
                    combinedResult,
                    this
                )::invoke
            )
        )
    }

    /** The post's location as JSON (city, country, codes), or null when none is attached. */
    var searchKeyword: String? = null

    /** The audio's duration, set by the post button before sending. */
    var pageIndex = 0

    fun setKeyword(keyword: String?) {
        keywordLiveData.emitValue(keyword)
        // Only an empty or null keyword resets searchKeyword. A non-empty keyword is emitted but
        // leaves searchKeyword as it was.
        if (keyword.isNullOrEmpty()) {
            searchKeyword = null
        }
    }

    val progressLiveData = MutableLiveData<Int>()
    val successLiveData = MutableLiveData<ConfigItem>()
    val errorLiveData = MutableLiveData<Pair<UploadResult2, String>>()

    private val publishCallback = object : SessionCallback {
        override fun onStateChanged(state: Int) {
            progressLiveData.emitValue(state)
        }

        override fun onSuccess(data: ConfigItem) {
            YYLog.info("publish>", "onSuccess")
            successLiveData.emitValue(data)
            // The cache file is removed on success and on error alike, so a finished publish never
            // leaves it behind.
            data.deleteCacheFile()
        }

        override fun onError(result: UploadResult2, data: ConfigItem) {
            YYLog.info("publish>", "onFailure: $result")
            // The error carries a tag: "2" when the data is a ChatConfig3, "1" for any other item.
            errorLiveData.emitValue(result to if (data is ChatConfig3) "2" else "1")
            data.deleteCacheFile()
        }

    }

    /**
     * Publishes the post built from the current text, media, audio and location: the server
     * check, then the media upload (images exported and uploaded, or the audio file), then the
     * send. publishCallback gets progress, success or the first error.
     */
    fun sendPublishPost() {
        val item = buildPostItem()
        YYLog.info("publish>", "sendPublishPost type=${item.count}")
        val check = PublishCheckHandler()
        var last: ChainedHandler = check
        when (item) {
            is ConfigHolder5 -> {
                val export = ImageExportHandler()
                val upload = ImageUploadHandler()
                last.next = export
                export.next = upload
                last = upload
            }
            is ChatConfig3 -> {
                val file = FileDataHandler()
                last.next = file
                last = file
            }
        }
        last.next = PublishTiebaPostHandler()
        check.setListener(publishCallback)
        check.process(item)
    }

    private fun buildPostItem(): ConfigItem {
        val images = cacheLiveData.value.orEmpty().filterIsInstance<PickerItem.ImageItem>().map { it.path }
        val audioUrl = resultLiveData.value
        val item = when {
            images.isNotEmpty() -> ConfigHolder5().apply { items = images }
            !audioUrl.isNullOrBlank() -> ChatConfig3().apply {
                placeholder = audioUrl
                retryCount = pageIndex
            }
            else -> ConfigItem()
        }
        item.subTitle = loadingState.value?.trim().orEmpty()
        // The location JSON (PostLocationCallback) is sent only while a location name is shown.
        item.key = searchKeyword?.takeIf { !keywordLiveData.value.isNullOrEmpty() }
        return item
    }

    companion object {
        private fun ConfigItem.deleteCacheFile() {
            YYLog.info("publish>", "deleteCacheFile")
            when (this) {
                is ConfigHolder5 -> {
                    val filePath = this.text ?: return
                    AppExecutors.e().u(
                        TaskType.BACKGROUND, CacheFileDeleteTask(
                            filePath
                        )
                    )
                }
                else -> {
                    YYLog.info("publish>", "deleteCacheFile not image")
                }
            }
        }

        // A list that holds only the add entry counts as empty
        fun isEmptyResult(list: List<*>?): Boolean {
            // Both a null list and listOf(AddItem) count as empty. A list with an AddItem plus one
            // more entry does not.
            return list.isNullOrEmpty() || (list.size == 1 && list.getOrNull(0) is PickerItem.AddItem)
        }
    }
}
