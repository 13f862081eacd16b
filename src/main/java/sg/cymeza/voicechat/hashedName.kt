package sg.cymeza.voicechat

/** A stable file name for a path: the MD5 hex of the string. */
fun String.hashedName(): String = CryptoUtil.md5(this)
