/*
 * Turns a list of chat items into their non-zero chat ids and runs a LiveStatusChecker for them
 * through LiveStatusHelper in the view model's scope. The two LiveData fields are not touched
 * here.
 */
package sg.cymeza.voicechat

import androidx.lifecycle.MutableLiveData
import sg.ixvalin.sdk.message.datatype.ImChatItem

class SeatStateViewModel : BaseViewModel() {
    val muteState = MutableLiveData<Boolean>()
    val raiseHandState = MutableLiveData<Boolean>()

    fun refreshSeatVolumes(seats: List<ImChatItem?>?) {
        // A null list launches nothing; an empty list still launches with no ids.
        if (seats == null) return
        val collection: Collection<ImChatItem?> = seats

        val size: Int = collection.size

        // A null item, a null chatId or chatType 5 all map to 0; Long ids are truncated to Int.
        fun computeChatId(imChatItem: ImChatItem?): Int {
            if (imChatItem?.chatType?.toInt() == 5) return 0
            return (imChatItem?.chatId ?: 0L).toInt()
        }

        val seatIds: MutableList<Int> = ArrayList(size)
        for (seat: ImChatItem? in collection) {
            val id: Int = computeChatId(seat)
            seatIds.add(id)
        }
        val seatIds2: MutableList<Int> = ArrayList()

        // Zeros are dropped, so [id 7, null, type 5] yields [7].
        for (id: Int in seatIds) {
            if (id == 0) continue

            seatIds2.add(id)
        }
        launchWithDefaults(
            scope = getScope(),
            block = { LiveStatusHelper.getInstance().runInScope(LiveStatusChecker(seatIds2)) },
        )
    }
}
