package sg.cymeza.voicechat

import android.content.DialogInterface
import android.view.View
import sg.dalvadex.live.component.roomdetail.RoomDetailReporter
import sg.dalvadex.live.micconnect.multiV2.PanelModelTabFragment
import sg.dalvadex.live.room.controllers.muteSelf.AbstractLiveMuteSelfAudioController

/**
 * The target type depends on clickType: 0 needs a cancellable dialog, 1 a MuteMicrophoneButtonItem,
 * anything else a PanelModelTabFragment. A mismatch throws on cast.
 */
class ClickHandler2(private val target: Any, private val clickType: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (clickType) {
            0 -> (target as DialogInterface).cancel()
            1 -> {
                (target as MuteMicrophoneButtonItem).run {
                    // Toggle the current mute state of the own microphone.
                    val controller = MicControllerFactory.getMuteSelfAudioController()
                    val isMute = !controller.isSelfMuted()
                    LiveLog.v("MuteMicroPhoneBtnItem", "handleMuteMic() called with: isMute = " + isMute + ", showToast = true")
                    controller.setSelfMuted(isMute, AbstractLiveMuteSelfAudioController.MuteSelfAudioLocalFrom.UNKNOWN)
                    icon?.setImageDrawable(ResourceUtils.getDrawable(if (isMute) R.drawable.a6t else R.drawable.a6x))
                    // Reports code 76 when muting and 77 when unmuting.
                    RoomDetailReporter.reportFuncBtn(if (isMute) "76" else "77")
                }
            }
            else -> PanelModelTabFragment.dismissOnClick(target as PanelModelTabFragment, view)
        }
    }
}
