package sg.cymeza.voicechat

/** The app's name for androidx WindowInsetsCompat. */
typealias WindowInsetsCompat = androidx.core.view.WindowInsetsCompat
