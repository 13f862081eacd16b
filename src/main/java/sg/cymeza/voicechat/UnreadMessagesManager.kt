package sg.cymeza.voicechat

import androidx.lifecycle.MutableLiveData
import sg.dalvadex.live.imchat.manager.ChatItemCache

/** Unread totals of the chat lists, recomputed from every snapshot ChatItemCache publishes. */
object UnreadMessagesManager {
    /** Unread messages of the official list. */
    @JvmField
    val unreadLive = MutableLiveData<Int>()

    /** Unread messages of the normal chat list. */
    @JvmField
    val unreadCountLive = MutableLiveData<Int>()

    fun update(snapshot: ChatItemCache.RecordSnapshot) {
        unreadCountLive.postValue(snapshot.normal.sumOf { it?.unreadCount ?: 0 })
        unreadLive.postValue(snapshot.official.sumOf { it?.unreadCount ?: 0 })
    }
}
