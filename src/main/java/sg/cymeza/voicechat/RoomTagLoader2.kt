/*
 * Turns the callback-based room tag load of RoomPrepareCache into a suspend call. loadTags waits
 * for TagsCallback to resume it, then appends the tags to the view model's list and emits that
 * list as roomTags.
 */
package sg.cymeza.voicechat

import com.yy.sdk.protocol.chatroom.preparepage.model.RoomTag

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class RoomTagLoader2(
    private val viewModel: RoomDetailViewModel
) {

    suspend fun loadTags() {
        val tags = suspendCancellableCoroutine<List<RoomTag>> { cont ->
            RoomPrepareCache.SingletonHolder.INSTANCE.loadRoomTags(TagsCallback(cont))
        }
        // Tags are appended, not replaced, so each call adds another copy of the loaded tags.
        viewModel.tags.addAll(tags)
        BaseViewModel.emitValue(viewModel.roomTags, viewModel.tags)
    }

    private class TagsCallback(
        private val cont: CancellableContinuation<List<RoomTag>>
    ) : RoomTagResultListener {
        override fun onResult(retCode: Int, roomTagList: List<RoomTag>?) {
            val list = roomTagList as ArrayList<RoomTag>
            LogHelper.logWithTag("getTags ",retCode," ",list.size,"RoomDetailVM")
            // Any code other than 200 resumes with an empty list, so loadTags still emits the
            // current tags. The isActive checks skip resuming a coroutine that has already been
            // cancelled.
            if (retCode == 200) {
                if (cont.isActive) cont.resume(list)
            } else {
                if (cont.isActive) cont.resume(emptyList())
            }
        }
    }


}
