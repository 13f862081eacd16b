package sg.cymeza.voicechat

/** The window insets an edge-to-edge host applies (androidx WindowInsetsCompat). */
typealias EdgeInsets = androidx.core.view.WindowInsetsCompat
