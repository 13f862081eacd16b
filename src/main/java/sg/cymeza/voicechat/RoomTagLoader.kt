/*
 * Suspends until RoomTagCallback resumes it with the room tags. It then rebuilds tagList as the
 * default tag followed by those tags, posts the list and marks the load done.
 */
package sg.cymeza.voicechat

import com.yy.sdk.protocol.chatroom.preparepage.model.RoomTag

import kotlinx.coroutines.suspendCancellableCoroutine

class RoomTagLoader(
    val viewModel: PrepareTagViewModel
) {
    suspend fun loadTags() {
        // If the coroutine is cancelled while waiting, none of the updates below run and
        // requesting keeps its current value.
        val roomTags = suspendCancellableCoroutine<List<RoomTag>> { cont ->
            ServiceGlobals.addReadyCallback(RoomTagCallback(cont, viewModel))
        }
        viewModel.tagList.clear()
        val list = viewModel.tagList
        list.add(PrepareTagViewModel.defaultTag)
        list.addAll(roomTags)
        viewModel.loaded = true
        BaseViewModel.postEmitValue(viewModel.tags, list)
        viewModel.requesting = false
    }
}
