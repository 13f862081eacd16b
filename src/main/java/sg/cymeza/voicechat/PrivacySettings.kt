package sg.cymeza.voicechat

/** Whether the user's following list and fans list are hidden from others. */
data class PrivacySettings(var hideFollowingList: Boolean, var hideFansList: Boolean)
