package sg.cymeza.voicechat

/** The app-icon badge a push notification carries: its push type and the unread count to show. */
data class BadgeStyleData(val pushType: Int, val count: Int)
