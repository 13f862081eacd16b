package sg.cymeza.voicechat

/** The text of this string resource id, read through NewResourceUtils. */
fun Int.getNewString(): String = NewResourceUtils.getString(this)
