package sg.cymeza.voicechat

/** A mic seat change in a multi-mic room: seat [num], whether [uid] joined it ([isConnect]) or left. */
data class MultiRoomMicInfo(val num: Short, val isConnect: Boolean, val uid: Int)
