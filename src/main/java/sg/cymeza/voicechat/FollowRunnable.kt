package sg.cymeza.voicechat

import androidx.lifecycle.ViewModelProvider
import sg.dalvadex.live.component.ShitThingComponent
import sg.dalvadex.live.room.RoomHelper

/** Posted follow_msg_interval after a room opens: adds the "follow the host" chat row (type 19) while the owner is not yet followed. */
class FollowRunnable(private val component: ShitThingComponent, private val kind: Int) : Runnable {
    override fun run() {
        val session = RoomHelper.getSessionState()
        if (isVisitor() || !session.isValid() || session.isMyRoom() || getOwnerUid() <= 0) {
            return
        }
        val activity = component.view.getActivity() ?: return
        val followed = ViewModelProvider(activity)[RoomDetailViewModel::class.java].ownerFollowed.value == true
        LogFacade.v(component.logTag, "follow prompt: kind=$kind followed=$followed")
        if (followed) {
            return
        }
        val report = RoomReportBuilder()
        report.mode = 19
        component.view.component.get(ChatPanelView::class.java)?.addReport(report)
    }
}
