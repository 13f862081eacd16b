/*
 * Picks and attaches the live room's session listener components when constructed. When
 * isOwnerActivity is true it attaches the owner room and mic-connect listeners, otherwise the
 * audience ones, and in both cases it attaches a LiveVideoCallbackComponent.
 */
package sg.dalvadex.live.component.sessionmgr

import sg.cymeza.voicechat.BoolLogger
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.core.lifecycle.LifecycleComponent
import sg.dalvadex.live.component.sessionmgr.liveVideoCallBack.LiveVideoCallbackComponent
import sg.dalvadex.live.component.sessionmgr.micconnectListener.AudienceMicconnectListenerComponent
import sg.dalvadex.live.component.sessionmgr.micconnectListener.OwnerMicconnectListenerComponent
import sg.dalvadex.live.component.sessionmgr.roomListener.AudienceRoomListenerComponent
import sg.dalvadex.live.component.sessionmgr.roomListener.OwnerRoomListenerComponent
import sg.dalvadex.live.mvvm.BaseMvvmComponent

class LiveSessionCallbackManagerComponent(help: ComponentHelp<*>, isOwnerActivity: Boolean) :
    BaseMvvmComponent(help) {

    init {
        BoolLogger.log("init isOwnerActivity:", isOwnerActivity, "LiveSessionCallbackManagerComponent")
        val component: LifecycleComponent
        if (isOwnerActivity) {
            OwnerRoomListenerComponent(help).attach()
            component = OwnerMicconnectListenerComponent(help)
        } else {
            AudienceRoomListenerComponent(help).attach()
            component = AudienceMicconnectListenerComponent(help)
        }
        // Both mic-connect branches assign the same LifecycleComponent variable, so one attach
        // call covers either choice. The room listener is attached before it and the video
        // callback last.
        component.attach()
        LiveVideoCallbackComponent(help).attach()
    }
}
