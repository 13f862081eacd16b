/*
 * Opens a user card dialog for a uid from a ranking row and tells the RankViewModel that a card
 * was shown. Nothing happens unless the top activity is a LiveVideoBaseActivity. Past that check,
 * the report and dialog setup run even if the avatar's own activity cannot host the dialog.
 */
package sg.cymeza.voicechat

import androidx.recyclerview.widget.RecyclerView
import com.yy.iheima.image.avatar.YYAvatar
import sg.dalvadex.live.LiveVideoBaseActivity
import sg.dalvadex.live.component.usercard.UserCardDialog
import sg.dalvadex.live.component.usercard.model.UserCardStruct
import sg.dalvadex.live.ranking.report.ContributionRankReport

class UserCardViewHolder(val binding: TopThreeBinding) : RecyclerView.ViewHolder(binding.root) {

    fun showUserCard(uid: Int, view: YYAvatar) {
        if (AppContextHolder.getTopActivity() is LiveVideoBaseActivity) {
            ContributionRankReport.report(3, 1, 0)
            val cardStruct = UserCardStruct(uid, null, false, null, true, true, false, true, null, true)

            val dialog = UserCardDialog()
            dialog.setCardArguments("16", cardStruct)

            val activity = RtlChecker.findActivity(view)
            val fragmentManager =
                    if (activity is CompatBaseActivity<*>) activity.supportFragmentManager else null
            // The card is not shown when the avatar's activity is not a CompatBaseActivity.
            fragmentManager?.let { dialog.show(it) }

            val context = itemView.context
            if (context != null) {
                // The view model is looked up only when the item's context is an OwnerProvider;
                // otherwise no cardShown value is emitted.
                val viewModel = if (context is OwnerProvider) {
                    ViewModelHelper2.findViewModel(context, RankViewModel::class.java)
                } else {
                    null
                }
                // cardShown is emitted even when the dialog was not shown because no fragment
                // manager was found.
                val rankVM = viewModel as RankViewModel?
                rankVM?.cardShown?.tryEmit(true)
            }
        }
    }
}
