/*
 * Holds a gift panel's pages of gift items and the item that is currently selected. selectGift
 * moves the selected flag and origin from the previous item to the new one before publishing it.
 * The bulk helpers walk every entry, page and item in giftPages to send refresh signals or apply
 * changes.
 */
package sg.cymeza.voicechat

import android.util.SparseArray
import androidx.lifecycle.LiveData
import sg.dalvadex.live.gift.VGiftInfoBean
import sg.dalvadex.live.gift.newpanel.GiftItemRefreshType

open class GiftTagPanelViewModel : JobTrackingViewModel() {
    val logTag: String

    /**
     * Each value is a list of pages, and each page is a list of items. A null value is skipped
     * during iteration.
     */
    val giftPages: SparseArray<List<List<ObservableGiftItem>>>

    val selectedGift: StateLiveData<ObservableGiftItem>

    val eventFlow: EventChannel<Any>

    val panelUpdate: MainThreadLiveData<Any>

    val panelState: MainThreadLiveData<Any>

    init {
        val simpleName = javaClass.simpleName
        logTag = "gift_tag_$simpleName"
        giftPages = SparseArray<List<List<ObservableGiftItem>>>()
        selectedGift = StateLiveData()
        eventFlow = createEventFlow()
        panelUpdate = MainThreadLiveData()
        panelState = MainThreadLiveData()
        MainThreadLiveData<Any>()
    }

    /**
     * w is stored as the item's selectedFrom, and passing null clears the selection.
     */
    fun selectGift(m: ObservableGiftItem?, w: Int) {
        var hashcode: Int? = null
        var giftId: Int? = null
        val gift: VGiftInfoBean? = m?.giftInfo
        // The gift id is logged only when both the item and its gift info exist. The hashcode is
        // logged whenever an item is given.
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
        // The previous item is reset to unselected, with selectedFrom set to -1, only when it
        // differs from the new one. Reselecting the same item keeps it selected and only updates
        // selectedFrom.
        if (prevSelected != m && prevSelected != null) {
            prevSelected.itemSelected = false
            prevSelected.selectedFrom = -1
        }
        if (m != null) {
            m.itemSelected = true
            m.selectedFrom = w
        }
        LiveDataExt.emitValue(liveData, m)
    }

    /** Tells every shown item whose gift is in giftIds to rebind as refreshType says. */
    fun notifyGiftUpdated(giftIds: List<Int>, refreshType: GiftItemRefreshType) {
        // A hash set keeps each membership test constant-time while every item is scanned.
        val ids = giftIds.toHashSet()
        forEachItem { item ->
            if (item.giftInfo.vGiftTypeId in ids) {
                item.notifier.postValueOnMain(refreshType)
            }
        }
    }

    /** Applies action to every gift item on every page of every tab. */
    fun updateGifts(action: (ObservableGiftItem) -> Unit) {
        forEachItem(action)
    }

    private inline fun forEachItem(action: (ObservableGiftItem) -> Unit) {
        // Iterating by index with valueAt visits entries in ascending key order.
        for (i in 0 until giftPages.size()) {
            giftPages.valueAt(i)?.forEach { page -> page.forEach(action) }
        }
    }
}
