package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.component.liveobtnperation.component.MuteMicPhoneUtils
import sg.dalvadex.live.component.roomdetail.RoomDetailReporter
import sg.dalvadex.live.micconnect.multiV2.PanelModelTabFragment

/**
 * The target type depends on clickType: 0 needs a CancellableDialog, 1 a MuteMicrophoneButtonItem,
 * anything else a PanelModelTabFragment. A mismatch throws on cast.
 */
class ClickHandler2(private val target: Any, private val clickType: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (clickType) {
            0 -> (target as CancellableDialog).cancel()
            1 -> {
                (target as MuteMicrophoneButtonItem).run {
                    // Toggle the current mute state of the own microphone.
                    val isMute = !MicControllerFactory.getMuteSelfAudioController().isMuted()
                    LiveLog.v("MuteMicroPhoneBtnItem", "handleMuteMic() called with: isMute = " + isMute + ", showToast = true")
                    MuteMicPhoneUtils.muteMic("muteMicroPhoneBtn", isMute, true, primaryImageView)
                    // Reports code 76 when muting and 77 when unmuting.
                    RoomDetailReporter.reportFuncBtn(if (isMute) "76" else "77")
                }
            }
            else -> PanelModelTabFragment.dismissOnClick(target as PanelModelTabFragment, view)
        }
    }
}
