package sg.cymeza.voicechat

import androidx.lifecycle.MutableLiveData

/** Holds the live room's bottom entries keyed by entry type, and whether chat input is enabled. */
class BottomEntryViewModel : BaseViewModel() {
    @JvmField
    val tag = "BottomEntryViewModel"

    @JvmField
    val datasHolder = MutableLiveData<MutableMap<Any, ListItem2>>()

    @JvmField
    val chatEnabledData = MutableLiveData<Boolean>()

    fun removeType(type: Int) {
        val datas = datasHolder.value ?: return
        if (datas.remove(type) != null) {
            LogFacade.info(tag, "removeEntry type:$type")
            BaseViewModel.reemitLast(datasHolder, false)
        }
    }
}
