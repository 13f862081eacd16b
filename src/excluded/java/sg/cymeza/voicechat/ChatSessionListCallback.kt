/*
 * Handles a non-empty chat session list by refreshing seat volumes and starting two coroutines, a
 * mic-state check and a match-chat relation pull. All three steps go through the fragment's
 * activityViewModel and are skipped when it is null.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.imchat.history.HomeChatHistoryFragment

class ChatSessionListCallback(
    private val fragment: HomeChatHistoryFragment
) : Function1<List<ChatSession>?, Unit> {
    override fun invoke(
        list: List<ChatSession>?
    ) {
        // A null or empty list does nothing, so no coroutine is started.
        if (list != null && !list.isEmpty()) {
            val refreshModel = fragment.activityViewModel
            if (refreshModel != null) {
                refreshModel.refreshSeatVolumes(list)
            }
            // The view model is read again before each step, so each step checks for null on its
            // own.
            val micStateModel = fragment.activityViewModel
            if (micStateModel != null) {
                CoroutineBuilders.launchWithDefaults(micStateModel.getScope(), null, null, ChatSessionListCallbackMicStateCheckCoroutine(list, micStateModel, null), 3)
            }
            val relationModel = fragment.activityViewModel
            if (relationModel != null) {
                CoroutineBuilders.launchWithDefaults(relationModel.getScope(), null, null, ChatSessionListCallbackPullMatchChatRelationTask(list, relationModel, null), 3)
            }
        }
    }
}
