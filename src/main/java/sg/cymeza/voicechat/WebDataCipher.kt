package sg.cymeza.voicechat

/** The app's AES cipher, used for data passed to and from web pages. */
typealias WebDataCipher = CoroutineAwaiter
