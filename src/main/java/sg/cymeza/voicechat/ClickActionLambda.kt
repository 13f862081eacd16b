/*
 * Runs one of two click actions chosen by type: nonzero treats host as a person status component
 * and opens the live room described by target, while zero treats host as a mic join button item
 * and target as its image view, notifying room callbacks and reporting the button.
 */
package sg.cymeza.voicechat

import android.os.Bundle
import sg.ixvalin.live.image.YYNormalImageView
import sg.dalvadex.live.component.roomdetail.RoomDetailReporter
import sg.dalvadex.live.personal.primary.PersonReport
import sg.dalvadex.live.personal.primary.components.PersonStatusComponent

class ClickActionLambda(val type: Int, val host: Any, val target: Any?) : () -> Unit {
    override fun invoke() {
        if (type != 0) {
            val component: PersonStatusComponent = this.host as PersonStatusComponent
            PersonReport.report(5, component.support.launch.userInfoStruct.uid, 1, component.support.launch.enterFrom)
            val bundle = Bundle()
            // target must be an OwnerState.Living here; its timestamp becomes the video id, and
            // ownerUid is then read through the smart cast.
            bundle.putLong("extra_live_video_id", (target as OwnerState.Living).timestamp)
            bundle.putInt("extra_live_video_owner_info", target.ownerUid)
            val context = component.getActivity()
            // Without an activity the person report is still sent but nothing is opened.
            if (context != null) {
                startLiveViewerOrOwnerActivity2(context, bundle, 9, 0, 24)
            }
        } else {
            val item: MicrophoneJoinButtonItem = this.host as MicrophoneJoinButtonItem
            val imageView = target as YYNormalImageView?
            val componentContext = item.getContextWrapper().component
            // Callbacks are only looked up when the wrapper has a component; otherwise the click
            // is just reported.
            val reg = if (componentContext != null) (componentContext as ServiceRegistry)[RoomCallbacks::class.java] else null
            val roomCallbacks = reg
            roomCallbacks?.onFuncButtonClick(imageView)
            val payload = imageView?.getTag(R.id.payload)
            var isCanceled = false
            // The image's payload tag picks the report code: Boolean true gives 78, while false, a
            // missing tag or any other type gives 72.
            if (payload is Boolean) {
                isCanceled = payload
            }
            RoomDetailReporter.reportFuncBtn(if (isCanceled) "78" else "72")
        }
    }
}
