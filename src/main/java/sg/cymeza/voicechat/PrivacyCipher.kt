package sg.cymeza.voicechat

/** The app's AES cipher, used for private text such as phone numbers. */
typealias PrivacyCipher = CoroutineAwaiter
