package sg.cymeza.voicechat

import androidx.lifecycle.LiveData

/** IM module service with the user's unread message count. */
interface ImUnreadService : MediaControl {
    /** Reloads the unread count from the IM store. */
    fun refresh()

    /** The total unread message count. */
    fun unreadCount(): LiveData<Int>
}
