package sg.cymeza.voicechat

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType

class PublishViewModel : BaseViewModel() {

    /** The post text as typed, trimmed. */
    val loadingState = MutableLiveData<String>()

    val keywordLiveData = MutableLiveData<String>()

    val resultLiveData = MutableLiveData<String>()

    val cacheLiveData = MutableLiveData<List<ConfigItem>>()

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

    private var searchKeyword: String? = null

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
