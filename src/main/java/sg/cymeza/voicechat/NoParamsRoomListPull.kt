package sg.cymeza.voicechat

/** The one shared pull for builders without creator params (no room type): reports an empty list like [DefaultRoomListPull]. */
class NoParamsRoomListPull<T> : DefaultRoomListPull<T>()
