package sg.cymeza.voicechat

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import sg.dalvadex.live.room.RoomHelper

/** Mic seats of a multi-mic room and which of their users the gift panel sends to. */
class MicSelectionController : BaseViewModel() {
    val micsFlow = MutableLiveData<List<MicSelectInfo>>(emptyList())
    val selectedUids = MutableLiveData<List<Int>>(emptyList())

    /** Set when the user cleared the whole selection with "select all". */
    var isEmptyFlag = false
        private set

    fun getMics(): List<MicSelectInfo> = micsFlow.value ?: emptyList()

    fun getSelectedUidList(): List<Int> = selectedUids.value ?: emptyList()

    /** Reads the occupied seats in seat order, then fills in missing nicknames and avatars. */
    fun loadMics() {
        val mics = MultiRoomMicUtils.getAllActiveMicsInfo().values
            .filter { it.micUid != 0 }
            .sortedBy { it.micSeat.toInt() }
            .map { MicSelectInfo(it.micSeat.toInt(), it.micUid) }
        micsFlow.value = mics
        val seated = mics.map { it.uid }.toSet()
        selectedUids.value = getSelectedUidList().filter { it in seated }
        getScope().launch { updateMicUserInfo(this, this@MicSelectionController) }
    }

    fun resolveOwnerUid(): Int {
        val selected = getSelectedUidList()
        if (selected.isNotEmpty()) {
            return selected[0]
        }
        val owner = RoomHelper.getSessionState().ownerUid()
        selectedUids.value = listOf(owner)
        return owner
    }

    /** Toggles [uid] in the selection, or makes it the only receiver when [single]. */
    fun selectUid(uid: Int, single: Boolean) {
        val current = getSelectedUidList()
        selectedUids.value = when {
            single -> listOf(uid)
            uid in current -> current - uid
            else -> current + uid
        }
        isEmptyFlag = false
    }

    /** Selects every seated user, or clears the selection when all are already selected. */
    fun toggleSelectAll() {
        val all = getMics().map { it.uid }
        if (all.isNotEmpty() && getSelectedUidList().containsAll(all)) {
            selectedUids.value = emptyList()
            isEmptyFlag = true
        } else {
            selectedUids.value = all
            isEmptyFlag = false
        }
    }

    /** True when a seat is held by someone other than the room owner. */
    fun hasOtherMics(): Boolean {
        val owner = RoomHelper.getSessionState().ownerUid()
        return getMics().any { it.uid != owner }
    }

    fun clear() {
        micsFlow.value = emptyList()
        selectedUids.value = emptyList()
        isEmptyFlag = false
    }
}
