/*
 * Passes emoji-use notifications to every active collector of emojiFlow. Starting a collection
 * adds a listener, and the first collector registers a push callback. When a collection closes,
 * its listener is removed, and the last one to leave unregisters the callback; both steps hold a
 * lock on this object. handleUserEmojiNfy turns a notification into an EmojiMessage, preferring
 * cached emoji info, and hands it to each registered listener.
 */
package sg.cymeza.voicechat

import java.util.Random
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import sg.dalvadex.live.component.emoji.model.EmojiUsageCallback
import sg.dalvadex.live.protocol.emoji.EmojiInfo
import sg.dalvadex.live.protocol.emoji.PCS_UseEmojiNfy
import sg.dalvadex.live.room.components.PChatRoomBroadcastRegPushHelper

object EmojiLiveManager {

    const val TAG = "EmojiLiveManager"

    interface EmojiListener {
        fun onEmojiReceived(roomId: Long, uid: Int, emoji: EmojiMessage)
    }

    /**
     * A copy-on-write list lets handleUserEmojiNfy iterate without the lock while collectors are
     * being added or removed.
     */
    private val listeners = CopyOnWriteArrayList<EmojiListener>()
    private var pushCallback: EmojiUsageCallback? = null

    private val random = Random()

    val emojiFlow: Flow<ReceivedEmoji> = callbackFlow {

        val listener = EmojiListenerAdapter(this)
        synchronized(EmojiLiveManager) {
            // The push callback is registered only when no listener and no callback exist yet, so
            // it is never registered twice.
            if (listeners.isEmpty() && pushCallback == null) {
                val cb = EmojiUsageCallback()
                LogFacade.info(TAG, "registerPushCallback")
                PChatRoomBroadcastRegPushHelper.register(cb)

                pushCallback = cb
            }
            listeners.add(listener)
        }

        // Runs when the collector is cancelled or closed, which keeps the listener count and
        // callback registration in step.
        awaitClose {
            synchronized(EmojiLiveManager) {
                listeners.remove(listener)

                if (listeners.isEmpty()) {
                    val cb = pushCallback
                    if (cb != null) {
                        pushCallback = null
                        LogFacade.info(TAG, "unRegisterPushCallback")
                        PChatRoomBroadcastRegPushHelper.unregister(cb)
                    }
                }
            }
        }
    }

    @JvmStatic
    fun handleUserEmojiNfy(roomId: Long, nfy: PCS_UseEmojiNfy) {
        val emojiId = nfy.emojiId
        val resultId = nfy.resultId

        // Searches each emoji list in the repository's map and takes the first entry whose id
        // matches; the result is null if nothing is loaded or no entry matches.
        val emojiInfo = EmojiRepository.emojiLiveData.value?.values?.firstNotNullOfOrNull {
            it.find { it.id == emojiId }
        }

        val emoji = EmojiMessage().apply {
            url = ""
            resultUrl = ""
            nickName = ""
            headUrl = ""
            type = nfy.type
            url = nfy.url
            resultUrl = nfy.resiltUrl
            duration = nfy.duration
            // Without cached info, an EmojiInfo is built from the notification's own id, type,
            // urls and duration.
            info = emojiInfo ?: EmojiInfo().apply {
                id = emojiId
                type = nfy.type
                pubscrAnimUrl = nfy.url
                panelUrl = nfy.resiltUrl
                animDuration = nfy.duration
            }
            // A null nickname or head url becomes an empty string.
            nickName = nfy.nickName ?: ""
            headUrl = nfy.headUrl ?: ""
        }

        LogFacade.debug(TAG, "handleUserEmojiNfy: Received emoji $emojiId, result=$resultId")
        // Listeners are called on the caller's thread.
        listeners.forEach {
            it.onEmojiReceived(roomId, nfy.uid, emoji)
        }
    }

    data class ReceivedEmoji(
        val roomId: Long,
        val uid: Int,
        val emoji: EmojiMessage
    )

}
