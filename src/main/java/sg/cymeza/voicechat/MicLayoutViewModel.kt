package sg.cymeza.voicechat

import androidx.lifecycle.LiveData

/** List state of one theme page: the elements of its theme type, fed from the shared theme view model. */
open class MicLayoutViewModel : BaseListViewModel<MultiRoomThemeStruct>() {
    /** The page's element list, observed by the page to redraw. */
    val mediator: SourceMediatorLiveData<List<MultiRoomThemeStruct>>
        get() = items

    /** The mic layout index chosen on the mic layout page. */
    @JvmField
    val micLiveData = MainThreadLiveData<Int>()

    private var sourceData: LiveData<List<MultiRoomThemeStruct>>? = null

    /** Feeds the page from the theme view model's list of [themeType]; an unknown type feeds nothing. */
    fun addSource(themeType: Int, themeViewModel: MultiRoomThemeViewModel2) {
        source = themeViewModel
        pageOffset.setValue(themeType)
        removeObservers()
        val data = themeViewModel.getLiveDataByType(themeType) ?: return
        sourceData = data
        items.addSource(data) { items.setValue(it) }
    }

    fun removeObservers() {
        sourceData?.let { items.removeSource(it) }
        sourceData = null
    }

    /** Previews or applies [item]; on success the list marks it as the selected one of its type. */
    fun selectTheme(item: MultiRoomThemeStruct) {
        val themeViewModel = source ?: return
        themeViewModel.selectElement2(item) { success ->
            if (success) {
                themeViewModel.updateElementSelected(item.type, item.id)
            }
        }
    }

    /** Takes an expired [item] off its type's list. */
    fun deleteTheme(item: MultiRoomThemeStruct) {
        val data = source?.getLiveDataByType(item.type) ?: return
        val list = data.value ?: return
        data.setValue(list.filterNot { it.type == item.type && it.id == item.id })
    }
}
