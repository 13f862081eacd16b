/*
 * Builds the message list shown on entering a room. Server notices (first entry only), the room's
 * public notice and chat history are fetched concurrently. They are then merged with a locally
 * built welcome message and emitted as one pair keyed by room id. A 3-second watchdog marks the
 * chat list ready if fetching stalls.
 */
package sg.dalvadex.live.component.chat.viemwodel

import android.text.TextUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import sg.cymeza.voicechat.AppUtils4
import sg.cymeza.voicechat.ChatInfoRepo
import sg.cymeza.voicechat.ChatNoticeCallback
import sg.cymeza.voicechat.CoroutineBuilders
import sg.cymeza.voicechat.JobTrackingViewModel
import sg.cymeza.voicechat.LiveVideoMsg
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.RoomDataManager
import sg.cymeza.voicechat.ServerConfigHelper
import sg.cymeza.voicechat.SettingsStore
import sg.cymeza.voicechat.UserInfoHelper
import sg.dalvadex.live.room.RoomHelper

internal suspend fun CoroutineScope.roomEnterTask(
    isFirst: Boolean,
    viewModel: ChatViewModel
) {
    // Read once, so the history fetch and the emitted pair use the same room id.
    val currentRoomId = RoomHelper.getSessionState().roomId()
    LogFacade.info(
        "ChatViewModel",
        "handleRoomEnter: room=$currentRoomId, isFirst=$isFirst"
    )

    // 1. 服务器公告
    val serverNotices = CoroutineBuilders.asyncWithDefaults(this) {
        // Re-entries skip the server config request and add nothing here.
        if (!isFirst) return@asyncWithDefaults emptyList()
        // Suspends until ChatNoticeCallback resumes the continuation.
        suspendCancellableCoroutine { cont ->
            ServerConfigHelper.fetchServerConfig(ChatNoticeCallback(cont), 5)
        }
    }

    // 2. 系统提示

    val systemHint = LiveVideoMsg().apply {
        type = -56
        msg = AppUtils4.getString2(R.string.a6l)
        uid = 0
        nickname = ""
    }

    // 3. 公屏通知
    val roomNotice = CoroutineBuilders.asyncWithDefaults(this) {
        val noticeText = ChatInfoRepo.pullRoomNotice()
        // A blank or whitespace-only notice yields null, so nothing is added for it.
        if (noticeText.trim().isEmpty()) {
            null
        } else {
            LiveVideoMsg().apply {
                type = -68
                msg = noticeText
            }
        }
    }

    // 4. 历史聊天
    val historyChats = CoroutineBuilders.asyncWithDefaults(this) {
        val result = ChatInfoRepo.pullHistoryChats(isFirst, currentRoomId)
        // A null result becomes an empty list instead of breaking the merge.
        result?.chats ?: emptyList()
    }

    // 5. 欢迎消息
    val welcomeMsg = LiveVideoMsg().apply {
        type = 37
        nickname = RoomDataManager.getInstance().nickname
    }
    // Falls back to the token string when the room nickname is empty.
    if (TextUtils.isEmpty(welcomeMsg.nickname)) {
        welcomeMsg.nickname = UserInfoHelper.getSafeUserInfo().getTokenOrEmpty()
    }
    welcomeMsg.uid = RoomHelper.getSessionState().selfUid()
    welcomeMsg.isLocalMsg = true
    val uid = UserInfoHelper.getSafeUserInfo().getUidOrZero()
    // The 32-bit mask keeps the text free of a minus sign; uid 1234567 stores "4567", while uids
    // under four digits, including zero, leave the stored value unchanged.
    val selfUidLast4 = (uid.toLong() and 0xFFFFFFFFL).toString()
    if (selfUidLast4.length >= 4) {

        val last4 = selfUidLast4.substring(selfUidLast4.length - 4)
        SettingsStore.setNewUserReception(last4)
    }
    val newUserReception = SettingsStore.getNewUserReception()
    welcomeMsg.extras = hashMapOf(
        "is_new_device_reception" to "0",
        "from_my_id" to SettingsStore.getNewUserReception()
    )

    val timeoutJob = CoroutineBuilders.launchWithDefaults(this) {

        // Fires only if the awaits below take over 3 seconds, showing the panel before the data
        // arrives.
        delay(3000)
        LogFacade.error(
            "ChatViewModel",
            "handleRoomEnter: fetch all info timeout, force show ChatPanel!"
        )
        JobTrackingViewModel.tryEmitValue(viewModel.chatListReady, true)
    }
    val allNotice = mutableListOf<LiveVideoMsg>()
    // Awaits run in a fixed order, so the list is always server notices, room notice, history,
    // then welcome, whichever fetch finishes first.
    allNotice.addAll(serverNotices.await())
    roomNotice.await()?.let { allNotice.add(it) }
    allNotice.addAll(historyChats.await())
    allNotice.add(welcomeMsg)
    LogFacade.info(
        "ChatViewModel",
        "handleRoomEnter: all server data fetched, allNotice=" + allNotice.map { it.type to it.msg }
    )

    JobTrackingViewModel.tryEmitValue(
        viewModel.uiEvents,
        Pair(currentRoomId, allNotice)
    )
    timeoutJob.cancel()
    JobTrackingViewModel.tryEmitValue(viewModel.events, ChatViewModel.Event.OnChatListReady)
}
