/*
 * Opens the contributor's user card when a row is clicked. The dialog is built for the fan's uid
 * and shown with the fragment manager of the activity that holds the row's view.
 */
package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.component.usercard.UserCardDialog
import sg.dalvadex.live.component.usercard.model.UserCardStruct
import sg.dalvadex.live.pk.guest.view.play.GuestPkTopContributorsDialog
import sg.dalvadex.live.protocol.vs.PkRoomFansInfo

internal class TopContributorClickListener(private val holder: GuestPkTopContributorsDialog.ContributorViewHolder,private val fans:PkRoomFansInfo) :View.OnClickListener{
    override fun onClick(v: View) {
        // The fan's card, built like the other contribution lists' cards.
        val c = UserCardStruct(fans.uid, null, false, null, true, true, false, true, null, true)
        val userCardDialog = UserCardDialog()
        userCardDialog.setCardArguments("0",c)
        val activity = ViewUtils2.findActivity(holder.itemView)
        // Only a CompatBaseActivity supplies the fragment manager used here; for any other
        // activity, or none, the click shows nothing.
        if (activity is CompatBaseActivity<*>) {
            userCardDialog.show(activity.supportFragmentManager)
        }
    }
}
