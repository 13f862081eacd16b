package sg.cymeza.voicechat

/** The home chat list's load-more flag handler (shows or hides the load-more spinner). */
typealias HomeMoreItemsHandler = LoadingMoreCallback
