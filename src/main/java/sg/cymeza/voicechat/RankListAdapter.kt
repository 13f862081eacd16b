/*
 * Shows a ranked list of members in a RecyclerView. Each row gets the rank, avatar, name, a
 * currency icon and the score, and tapping a row opens that member's user card dialog in the
 * hosting activity. The rankStyle and rankMode given at construction are passed to every view
 * holder.
 */
package sg.cymeza.voicechat

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import sg.dalvadex.live.component.usercard.UserCardDialog
import sg.dalvadex.live.component.usercard.model.UserCardStruct
import sg.dalvadex.live.protocol.rank.CommonRankMember

class RankListAdapter(
    val rankStyle: Int,
    val rankMode: Int,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Backing list that binding reads by position. Callers fill it, and its size is the item
     * count.
     */
    val members = ArrayList<CommonRankMember>()

    override fun getItemCount(): Int = members.size

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        if (holder is RankItemViewHolder) {
            val member = members[position]
            holder.binding.rank.setText(member.rank.toString())
            holder.binding.avatar.setImageUrl(member.icon)
            // Only the exact string "1" under is_nick_name wraps the name in the formatted
            // resource. A null name shows as empty text in either branch.
            if (member.extPars["is_nick_name"] == "1") {
                holder.binding.name.setText(ResourceHelper.getFormattedString(R.string.a4f, member.name ?: ""))
            } else {
                holder.binding.name.setText(member.name ?: "")
            }
            val rankIcon = RoomUiHelper.getTypeIcon(holder.iconType)
            holder.binding.coinIcon.setImageResource(rankIcon)
            val longNum = RoomUiHelper.formatWithCommas(member.score)
            holder.binding.coinNum.setText(longNum)
            // A tap opens the member's user card.
            holder.binding.rootView.setDebouncedClickListener { showUserCard(holder, member) }

        }
    }

    private fun showUserCard(holder: RankItemViewHolder, member: CommonRankMember) {
        val activity = ActivityUtils.findActivity(holder.itemView) as? CompatBaseActivity<*> ?: return
        // No card is shown when the host is not a CompatBaseActivity, when the activity is
        // finishing, or when the member id is 0.
        if (activity.isFinishing || member.id == 0L) {
            return
        }
        val card = UserCardStruct(member.id.toInt(), null, false, null, true, true, false, true, null, true)
        val dialog = UserCardDialog()
        dialog.setCardArguments("0", card)
        dialog.show(activity.supportFragmentManager)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder = RankItemViewHolder(RankItemBinding.inflate(LayoutInflater.from(parent.context), parent), rankStyle, rankMode)
}
