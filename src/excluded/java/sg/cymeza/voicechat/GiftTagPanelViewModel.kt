package sg.cymeza.voicechat

import android.util.SparseArray
import androidx.lifecycle.LiveData
import sg.dalvadex.live.gift.VGiftInfoBean

open class GiftTagPanelViewModel : JobTrackingViewModel() {
    val logTag: String

    val giftPages: SparseArray<List<List<ObservableGiftItem>>>

    val selectedGift: StateLiveData<ObservableGiftItem>

    val eventFlow: EventChannel<Any>

    val panelUpdate: MainThreadLiveData<Any>

    val panelState: MainThreadLiveData<Any>

    init {
        val simpleName = javaClass.simpleName
        // The runtime class name keeps subclasses' logs apart.
        logTag = "gift_tag_$simpleName"
        giftPages = SparseArray<List<List<ObservableGiftItem>>>()
        selectedGift = StateLiveData()
        eventFlow = createEventFlow()
        panelUpdate = MainThreadLiveData()
        panelState = MainThreadLiveData()
        MainThreadLiveData<Any>()
    }

    /**
     * w records where the selection came from; it is stored on the item and reset to -1 on
     * deselect. Passing null clears the selection.
     */
    fun selectGift(m: ObservableGiftItem?, w: Int) {
        var hashcode: Int? = null
        var giftId: Int? = null
        val gift: VGiftInfoBean? = m?.giftInfo
        if (m != null && gift != null) {
            giftId = gift.vGiftTypeId
            hashcode = m.hashCode()
        } else {
            giftId = null
            if (m != null) {
                hashcode = m.hashCode()
            }
        }
        YYLog.info("gift_tag_panel", "select GiftId=${giftId} selectedFrom=$w, gift hashcode = $hashcode")
        val liveData: LiveData<ObservableGiftItem> = selectedGift
        var prevSelected = liveData.value
        // The previous item is unmarked only when it differs from m, so reselecting the same item
        // keeps it selected.
        if (prevSelected != m && prevSelected != null) {
            prevSelected.itemSelected = false
            prevSelected.selectedFrom = -1
        }
        if (m != null) {
            m.itemSelected = true
            m.selectedFrom = w
        }
        // The value is emitted even when the selection did not change.
        LiveDataExt.emitValue(liveData, m)
    }
}
