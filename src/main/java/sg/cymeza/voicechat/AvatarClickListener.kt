package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.component.usercard.UserCardDialog
import sg.dalvadex.live.component.usercard.model.UserCardStruct

/** A tap on the blast gift sender's avatar opens the sender's user card. */
class AvatarClickListener(
    private val holder: BlastGiftDisplayHolder,
    private val entity: BlastEntity
) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = holder.owner.getActivity() ?: return
        if (activity.isFinishing || entity.fromUid == 0) return
        val card = UserCardStruct(entity.fromUid, null, false, null, true, true, false, true, null, true)
        val dialog = UserCardDialog()
        dialog.setCardArguments("0", card)
        dialog.show(activity.supportFragmentManager)
    }
}
