package sg.cymeza.voicechat

import android.view.View
import sg.ixvalin.live.image.YYNormalImageView

class MuteMicrophoneButtonItem(
    config: ItemViewConfig
) : LiveRoomItemView(
    config,
) {
    /**
     * Visibility follows the mic-connect controller. The icon state below follows the self-audio
     * controller.
     */
    override fun isVisible(): Boolean {
        return MicControllerFactory.getMicConnectController().isMuted
    }

    override fun onPrimaryViewUpdate(view: View, icon: YYNormalImageView?) {

        val isMute = MicControllerFactory.getMuteSelfAudioController().isMuted
        LogFacade.debug("MuteMicroPhoneBtnItem", "onPrimaryViewUpdate() called with: isMute = $isMute")
        val drawable =
            if (isMute) ResourceUtils.getDrawable(R.drawable.a6t)
            else ResourceUtils.getDrawable(R.drawable.a6x)

        icon?.apply {
            setImageDrawable(drawable)
            setBackgroundResource(R.drawable.h_)
        }

        // Keeps the latest icon reference. This is null when no icon was passed.
        this@MuteMicrophoneButtonItem.icon = icon

        // The listener is replaced on every update, so only one toggle runs per click.
        view.setOnClickListener {
            MicControllerFactory.getMuteSelfAudioController().toggle()
        }
    }
    var icon: YYNormalImageView? = null
}
