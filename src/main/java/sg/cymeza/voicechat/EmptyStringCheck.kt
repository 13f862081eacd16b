package sg.cymeza.voicechat

/** The call form of [String.isNotEmptyString]: true for a non-null, non-empty text. */
fun isNotEmptyString(text: CharSequence?): Boolean = !text.isNullOrEmpty()
