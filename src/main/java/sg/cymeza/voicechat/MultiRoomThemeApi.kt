package sg.cymeza.voicechat

/** Key under which the multi-room theme component registers itself in the component's ServiceRegistry. */
interface MultiRoomThemeApi : BaseCallbacks
