/*
 * Opens a user card for a contribution-rank list item, but only while the current activity is a
 * live video activity, then signals StateHolder4's state with true.
 */
package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.LiveVideoBaseActivity
import sg.dalvadex.live.component.usercard.UserCardDialog
import sg.dalvadex.live.component.usercard.model.UserCardStruct
import sg.dalvadex.live.protocol.rank.MRListItem
import sg.dalvadex.live.ranking.report.ContributionRankReport

class UserCardAction(private val owner:BindingViewHolder2, private val item: MRListItem) : () -> Unit {

    override fun invoke() {
        val view:View = owner.binding.root
        // A missing userInfos map or uid entry gives 0, as does IntParser's default.
        val uid:Int = (item.userInfos?.get("uid")?.let { IntParser.parse(0, it) } ?: 0)
        if (AppContext2.getCurrentActivity() is LiveVideoBaseActivity) {
            ContributionRankReport.report(3, 1, 0)
            val userCardStruct = UserCardStruct(uid, null, false, null, true, true, false, true, null, true)
            val cardDialog = UserCardDialog()
            cardDialog.setCardArguments("16", userCardStruct)
            val m = RtlChecker.findActivity(view)
            // The rank report has already been sent when this returns without a dialog for a host
            // that is not a CompatBaseActivity.
            val fragmentManager = (m as? CompatBaseActivity<*>)?.supportFragmentManager ?: return
            cardDialog.show(fragmentManager)
            val fs = owner.itemView.context
            // The state is emitted only when the item's context is an OwnerProvider holding that
            // view model.
            val rz: StateHolder4? = if (fs is OwnerProvider) {
                ViewModelHelper2.findViewModel(fs, StateHolder4::class.java) as StateHolder4?
            } else null
            rz?.state?.tryEmit(true)
        }
    }


}
