/*
 * Handles one of two click callbacks chosen by mode, and casts target, listener and value to types
 * that depend on it. A non-zero mode treats target as a VoiceMultiItemView and passes it to a
 * ProgressListener unless VisitorModeUtils blocks it. Mode 0 treats target as a LiveVideoMsg and
 * reports a follow click with its uid; a mismatched type throws at the cast.
 */
package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.LiveVideoBaseActivity
import sg.dalvadex.live.micconnect.multi.view.VoiceMultiItemView

class ClickHandler3(private val mode: Int, private val target: Any, private val listener: Any) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        if (mode != 0) {
            val view = target as VoiceMultiItemView
            val progressListener = listener as ProgressListener
            value as Boolean

            val activity = ActivityUtils.getActivity(view) as? LiveVideoBaseActivity
            view.getCurrentState()
            val labelPair = if (activity != null) ActivityUtils.getViewSource(view) else null
            // Inside a LiveVideoBaseActivity the block check uses the view's source label;
            // elsewhere it uses the fixed "[voice-room-free-mode]" label.
            if (activity != null) {
                if (VisitorModeUtils.checkBlocked(labelPair)) {
                    return
                }
                progressListener.onStateChanged(view)
            } else {
                if (VisitorModeUtils.checkBlocked("[voice-room-free-mode]")) {
                    return
                }
                progressListener.onStateChanged(view)
            }
            return
        }

        val msg = target as LiveVideoMsg
        val followClickListener = listener as FollowClickHandler
        value as View
        val videoFollowMsg = msg
        val msgUid = videoFollowMsg.uid
        LogHelper3.log("bindData: click FOLLOW_OWNER_TEXT, uid=", msgUid, "FollowedOwnerViewHolder")
        followClickListener.onFollowClick(videoFollowMsg, msgUid)
    }
}
