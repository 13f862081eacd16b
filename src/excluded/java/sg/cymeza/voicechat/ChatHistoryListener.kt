/*
 * Casts each incoming result to a list and, when it is non-empty, has the activity view model
 * refresh seat volumes from it, then launches two tasks in that model's scope with the same list.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.imchat.history.ChatHistoryFragment

class ChatHistoryListener(private val fragment: ChatHistoryFragment): ResultConsumer<Any?> {
    override fun onResult(o: Any?) {
        // A null result passes this cast and is skipped below; a non-null value that is not a List
        // throws ClassCastException.
        val infoList = o as List<*>?
        val historyFragment: ChatHistoryFragment = fragment
        if (infoList != null && !infoList.isEmpty()) {
            historyFragment.activityViewModel.refreshSeatVolumes(infoList)
            val viewModel = historyFragment.activityViewModel
            startLifecycleCoroutine(viewModel.getScope(), null, null, FetchSessionInfoTask(infoList, viewModel, null), 3)
            val sameViewModel = historyFragment.activityViewModel
            startLifecycleCoroutine(sameViewModel.getScope(), null, null, SyncSessionItemsTask(infoList, sameViewModel, null), 3)
        }
    }
}
