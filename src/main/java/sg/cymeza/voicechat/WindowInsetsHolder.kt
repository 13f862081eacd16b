package sg.cymeza.voicechat

/** The app's name for androidx WindowInsetsCompat, used by the dialog insets dispatchers. */
typealias WindowInsetsHolder = androidx.core.view.WindowInsetsCompat
