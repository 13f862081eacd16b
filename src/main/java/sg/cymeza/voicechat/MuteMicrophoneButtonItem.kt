/*
 * A live-room button that shows the self-mute state and toggles it on click. It is visible only
 * while the mic-connect controller reports muted, and it keeps the icon view it last bound in the
 * icon field.
 */
package sg.cymeza.voicechat

import android.view.View
import sg.ixvalin.live.image.YYNormalImageView
import sg.dalvadex.live.room.controllers.muteSelf.AbstractLiveMuteSelfAudioController

class MuteMicrophoneButtonItem(
    config: RelationListHolder
) : LiveRoomItemView(
    config,
) {
    override fun isVisible(): Boolean {
        return MicControllerFactory.getMicConnectController().isMuted
    }

    override fun bindIconView(view: View, icon: YYNormalImageView?) {

        val isMute = MicControllerFactory.getMuteSelfAudioController().isSelfMuted()
        LogFacade.debug("MuteMicroPhoneBtnItem", "onPrimaryViewUpdate() called with: isMute = $isMute")
        // The drawable follows the self-mute controller, not the mic-connect state that isVisible
        // uses.
        val drawable =
            if (isMute) ResourceUtils.getDrawable(R.drawable.a6t)
            else ResourceUtils.getDrawable(R.drawable.a6x)

        icon?.apply {
            setImageDrawable(drawable)
            setBackgroundResource(R.drawable.h_)
        }

        this@MuteMicrophoneButtonItem.icon = icon

        view.setOnClickListener {
            val controller = MicControllerFactory.getMuteSelfAudioController()
            // Flips self-mute from its current value and gives UNKNOWN as the source.
            controller.setSelfMuted(!controller.isSelfMuted(), AbstractLiveMuteSelfAudioController.MuteSelfAudioLocalFrom.UNKNOWN)
        }
    }
    var icon: YYNormalImageView? = null
}
