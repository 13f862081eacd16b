package sg.dalvadex.live.call.entries

import androidx.lifecycle.MutableLiveData
import sg.cymeza.voicechat.BaseViewModel
import sg.cymeza.voicechat.CallEntryAttach
import sg.cymeza.voicechat.MutableLiveData
import sg.cymeza.voicechat.NewUserTaskModel
import sg.cymeza.voicechat.ResultPair
import sg.cymeza.voicechat.launch
import sg.cymeza.voicechat.sInfo
import sg.dalvadex.live.manager.bundle.RechargeBundleHelper

class EntriesViewModel : BaseViewModel() {
    private val logTag = "EntriesViewModel"

    val entriesLive = MutableLiveData<Pair<Boolean, String>>()
    val entriesLiveData = MutableLiveData<List<EntriesItem>>()

    fun loadEntries(uid: Int) {
        run {
            sInfo(logTag, "load() called with: uid = $uid")
            // The remote entry is requested only once the task label was shown. Otherwise the list
            // can hold the recharge item at most.
            if (NewUserTaskModel.taskLabelShown) {
                viewModelScope.launch { CallEntryAttach(uid, this@EntriesViewModel).call() }
            } else {
                updateEntries(null)
            }
        }
    }

    fun updateEntries(pair: ResultPair<Boolean, String>?) {
        val list = mutableListOf<EntriesItem>()
        // When the bundle is active, the recharge item always comes first.
        if (RechargeBundleHelper.bundleActive) list.add(EntriesItem.RechargeItem)
        // A web entry is added only if first is true. second becomes its URL.
        if (pair != null && pair.first == true) {
            list.add(EntriesItem.WebEntry(pair.second))
        }
        // An empty list is still emitted, so observers drop entries shown earlier.
        emit(entriesLiveData, list)
    }
}
