package sg.cymeza.voicechat

/** MsgSendUtils' name for the text send task. */
typealias TextMsgSendTask = SendTextTask
