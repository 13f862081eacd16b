package sg.cymeza.voicechat

/** The menu dialog builder under the name its Kotlin callers use: items, title, row listener, build. */
typealias ConfirmDialogBuilder = MenuDialogBuilder
