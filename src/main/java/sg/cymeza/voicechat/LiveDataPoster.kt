package sg.cymeza.voicechat

/** Posts values to live data from any thread; see [LiveDataExt]. */
typealias LiveDataPoster = LiveDataExt
