/*
 * Builds the entry list for a call peer and publishes it to entriesLiveData. entriesLive is a
 * separate flag-and-url pair stream that this class declares but does not set.
 */
package sg.dalvadex.live.call.entries

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import sg.cymeza.voicechat.BaseViewModel
import sg.cymeza.voicechat.CallEntryAttach
import sg.cymeza.voicechat.NewUserTaskModel
import sg.cymeza.voicechat.Pair2
import sg.cymeza.voicechat.sInfo
import sg.dalvadex.live.manager.bundle.RechargeBundleHelper

class EntriesViewModel : BaseViewModel() {
    private val logTag = "EntriesViewModel"

    val entriesLive = MutableLiveData<Pair2<Boolean, String>>()
    val entriesLiveData = MutableLiveData<List<EntriesItem>>()

    fun loadEntries(uid: Int) {
        run {
            sInfo(logTag, "load() called with: uid = $uid")
            // When the task label flag is false, no request runs and the list is built without a
            // web entry.
            if (NewUserTaskModel.taskLabelShown) {
                getScope().launch { CallEntryAttach(uid, this@EntriesViewModel)() }
            } else {
                updateEntries(null)
            }
        }
    }

    fun updateEntries(pair: Pair2<Boolean, String>?) {
        // The recharge item comes first, then the web entry. With the bundle active, pair (true,
        // "u") gives [RechargeItem, WebEntry("u")] and pair (false, "u") gives [RechargeItem]. A
        // null pair with no bundle gives an empty list.
        val list = mutableListOf<EntriesItem>()
        if (RechargeBundleHelper.bundleActive) list.add(EntriesItem.RechargeItem)
        if (pair != null && pair.first == true) {
            list.add(EntriesItem.WebEntry(pair.second))
        }
        emitValue(entriesLiveData, list)
    }
}
