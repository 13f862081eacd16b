package sg.cymeza.voicechat

/** The login page's visitor view model: its loading state and channel choices. */
typealias VisitorLoginViewModel = VisitorChannelViewModel
