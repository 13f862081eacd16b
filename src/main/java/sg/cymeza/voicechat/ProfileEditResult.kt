package sg.cymeza.voicechat

/**
 * What the profile editor returns: first is whether it ended with RESULT_OK, second what the
 * editor reported (a changed flag, or the edit response).
 */
typealias ProfileEditResult = Pair<Boolean, Any?>
