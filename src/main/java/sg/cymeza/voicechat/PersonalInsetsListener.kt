package sg.cymeza.voicechat

/** The personal page keeps its content above the navigation bar the same way the home screen does. */
typealias PersonalInsetsListener = HomeBottomInsetsListener
