package sg.cymeza.voicechat

import androidx.lifecycle.MutableLiveData

/** The bottom entry column's state: the configured entries and whether chat input is enabled. */
class EntryViewModel : BaseViewModel() {
    @JvmField
    val entryConfigs = StateLiveData<List<EntryConfig>>()

    @JvmField
    val chatEnabledData = MutableLiveData<Boolean>()
}
