package sg.cymeza.voicechat

/** The room session's app foreground/background receiver and its registration flag (the same thing as [AppForegroundObserver2]). */
typealias AppStateReceiverHolder = AppForegroundObserver2
