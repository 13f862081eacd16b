package sg.cymeza.voicechat

import java.util.Random
import java.util.concurrent.CopyOnWriteArrayList
import sg.dalvadex.live.component.emoji.model.EmojiUsageCallback
import sg.dalvadex.live.protocol.emoji.EmojiInfo
import sg.dalvadex.live.protocol.emoji.PCS_UseEmojiNfy
import sg.dalvadex.live.room.components.PChatRoomBroadcastRegPushHelper

object EmojiLiveManager {

    const val TAG = "EmojiLiveManager"

    interface EmojiListener {
        fun onEmojiReceived(roomId: Long, uid: Int, emoji: EmojiMessage)
    }

    private val listeners = CopyOnWriteArrayList<EmojiListener>()
    private val liveState = EmojiLiveState()
    private var pushCallback: EmojiUsageCallback? = null

    private val random = Random()

    /**
     * The push callback is registered when the first collector arrives and unregistered when the
     * last one leaves.
     */
    private val scope: CallbackFlowBuilder<ReceivedEmoji> = createChannelFlow {

        val listener = EmojiListenerAdapter(this)
        // The lock covers both listeners and pushCallback, so registering and unregistering can't
        // interleave between collectors.
        synchronized(EmojiLiveManager) {
            // The pushCallback check keeps a second registration from happening while one is still
            // held.
            if (listeners.isEmpty() && pushCallback == null) {
                val cb = EmojiUsageCallback()
                LogFacade.info(TAG, "registerPushCallback")
                PChatRoomBroadcastRegPushHelper.register(cb)

                pushCallback = cb
            }
            listeners.add(listener)
        }

        awaitClose {
            synchronized(EmojiLiveManager) {
                listeners.remove(listener)

                if (listeners.isEmpty()) {
                    val cb = pushCallback
                    if (cb != null) {
                        // Cleared before unregistering, so the next collector registers a fresh
                        // callback.
                        pushCallback = null
                        LogFacade.info(TAG, "unRegisterPushCallback")
                        cb.unRegister()
                    }
                }
            }
        }
    }

    @JvmStatic
    fun handleUserEmojiNfy(roomId: Long, nfy: PCS_UseEmojiNfy) {
        val emojiId = nfy.getEmojiId()
        val resultId = nfy.getResultId()

        // Searches every emoji group for the id. The result is null if the repository is not
        // loaded or has no match, and the info is then rebuilt from the notification.
        val emojiInfo = EmojiRepository.emojiLiveData.value?.values?.firstNotNullOfOrNull {
            it.find { it.getId() == emojiId }
        }

        val emoji = EmojiMessage().apply {
            url = ""
            resultUrl = ""
            nickName = ""
            headUrl = ""
            type = nfy.getType()
            url = nfy.getUrl()
            resultUrl = nfy.getResultUrl()
            duration = nfy.getDuration()
            info = emojiInfo ?: EmojiInfo().apply {
                setId(emojiId)
                setType(nfy.getType())
                setPubscrAnimUrl(nfy.getUrl())
                setPanelUrl(nfy.getResultUrl())
                setAnimDuration(nfy.getDuration())
            }
            // Null nickname or avatar falls back to an empty string.
            nickName = nfy.getNickName() ?: ""
            headUrl = nfy.getHeadUrl() ?: ""
        }

        LogFacade.debug(TAG, "handleUserEmojiNfy: Received emoji $emojiId, result=$resultId")
        // The copy-on-write list iterates a snapshot, so collectors joining or leaving during
        // delivery don't disturb this loop.
        listeners.forEach {
            it.onEmojiReceived(roomId, nfy.getUid(), emoji)
        }
    }

    data class ReceivedEmoji(
        val roomId: Long,
        val uid: Int,
        val emoji: EmojiMessage
    )

}
