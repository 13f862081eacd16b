package sg.cymeza.voicechat

/** The results of the deep-link handlers that ran on one link, in the order they ran. */
data class Result2F(val results: List<Result2>)
