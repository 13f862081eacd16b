package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.component.usercard.UserCardDialog
import sg.dalvadex.live.component.usercard.model.UserCardStruct

/** A tap on a seat avatar opens the user card of the uid sitting there. */
class AvatarClickAction(
    private val holder: AvatarViewHolder2,
    private val avatarView: View,
    private val uid: Int
) : () -> Unit {
    override fun invoke() {
        if (uid == 0) return
        val activity = RtlChecker.findActivity(avatarView) as? CompatBaseActivity<*> ?: return
        if (activity.isFinishing) return
        LogFacade.info("AvatarViewHolder2", "avatar click uid=$uid style=${holder.avatarStyle}")
        val card = UserCardStruct(uid, null, false, null, true, true, false, true, null, true)
        val dialog = UserCardDialog()
        dialog.setCardArguments("0", card)
        dialog.show(activity.supportFragmentManager)
    }
}
