/*
 * Handles a tap on an invite button: marks the relation as invited, sends an invite only from a
 * LiveVideoBaseActivity for a user not on the mic, then disables and restyles the button.
 */
package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.LiveVideoBaseActivity

class InviteButtonClickListener(
    val buttonState: PersonRelation,
    val clickHandler: InviteClickHandler,
    val holder: ColorSwatchViewHolder
) : View.OnClickListener {
    override fun onClick(v: View) {
        val item = buttonState
        item.hasInvited = true
        if (v.context is LiveVideoBaseActivity && !RoomAccessor.getMicConnectController().isUserOnMic(item.uid)) {
            clickHandler.onInvite(item.uid)
        }
        // The button is disabled whether or not an invite was sent.
        holder.binding.inviteButton.apply {
            isEnabled = false
            setText(R.string.tf)
            setTextColor(NewResourceUtils.getColor(R.color.uz))
        }
    }
}
