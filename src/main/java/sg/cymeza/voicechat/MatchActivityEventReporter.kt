package sg.cymeza.voicechat

/** The dialog-shown reporter, as the match dialogs name it. */
typealias MatchActivityEventReporter = DialogShownReporter
