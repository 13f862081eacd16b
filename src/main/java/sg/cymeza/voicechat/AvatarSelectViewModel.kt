package sg.cymeza.voicechat

/** The activity-scoped avatar state the name-and-avatar page shares with its host. */
typealias AvatarSelectViewModel = ViewModelHolder
