package sg.dalvadex.live.room.controllers.micconnect.checkmic

import sg.cymeza.voicechat.FeatureMarker2
import sg.cymeza.voicechat.LoginBroadcastAction
import sg.dalvadex.live.room.CallStateCallbacks

/** The login broadcasts (uid changed, local logout) that room-side receivers follow. */
val CallStateCallbacks.broadcastAction: FeatureMarker2
    get() = LoginBroadcastAction.INSTANCE
