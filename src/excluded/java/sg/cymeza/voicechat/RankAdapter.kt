package sg.cymeza.voicechat

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import sg.ixvalin.live.image.YYNormalImageView

/**
 * Adapter with two row kinds: view type 0 is the top-three podium and every other type is a list
 * row. itemWidth and itemColor are passed unchanged to every holder it creates.
 */
class RankAdapter(
    val itemWidth: Int,
    val itemColor: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Nothing in this class notifies the adapter when this list changes.
     */
    val items = ArrayList<RankListItem>()
    /**
     * Read only when a list holder is created, so a later change reaches only holders created
     * afterwards.
     */
    var headerHeight = 0
    /**
     * Zero lets an empty list row show its empty text. Any other value keeps that text hidden.
     */
    var emptyFlag = 0

    override fun getItemCount(): Int = items.size

    /**
     * The row's own viewType picks the layout: 0 gives the podium and any other value gives the
     * list.
     */
    override fun getItemViewType(position: Int): Int = items[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Each child lookup falls back to missingView, so a layout lacking one of these ids
            // throws here instead of leaving a null to fail at bind time.
            0 -> {
                val view = ViewInflater.inflate(parent, R.layout.ha, parent, false)
                val groupTop1 = ViewFinder.findChildView(R.id.group_top1, view) as Group?
                    ?: missingView(view, R.id.group_top1)
                val groupTop2 = ViewFinder.findChildView(R.id.group_top2, view) as Group?
                    ?: missingView(view, R.id.group_top2)
                val groupTop3 = ViewFinder.findChildView(R.id.group_top3, view) as Group?
                    ?: missingView(view, R.id.group_top3)
                val ivTop1 = ViewFinder.findChildView(R.id.iv_top1, view) as YYNormalImageView?
                    ?: missingView(view, R.id.iv_top1)
                val ivTop1Avatar = ViewFinder.findChildView(R.id.iv_top1_avatar, view) as YYNormalImageView?
                    ?: missingView(view, R.id.iv_top1_avatar)
                val ivTop1Coin = ViewFinder.findChildView(R.id.iv_top1_coin, view) as ImageView?
                    ?: missingView(view, R.id.iv_top1_coin)
                val ivTop1Frame = ViewFinder.findChildView(R.id.iv_top1_frame, view) as YYNormalImageView?
                    ?: missingView(view, R.id.iv_top1_frame)
                val ivTop1Living = ViewFinder.findChildView(R.id.iv_top1_living, view) as YYNormalImageView?
                    ?: missingView(view, R.id.iv_top1_living)
                val ivTop1Online = ViewFinder.findChildView(R.id.iv_top1_online, view) as ImageView?
                    ?: missingView(view, R.id.iv_top1_online)
                val ivTop2 = ViewFinder.findChildView(R.id.iv_top2, view) as YYNormalImageView?
                    ?: missingView(view, R.id.iv_top2)
                val ivTop2Avatar = ViewFinder.findChildView(R.id.iv_top2_avatar, view) as YYNormalImageView?
                    ?: missingView(view, R.id.iv_top2_avatar)
                val ivTop2Coin = ViewFinder.findChildView(R.id.iv_top2_coin, view) as ImageView?
                    ?: missingView(view, R.id.iv_top2_coin)
                val ivTop2Frame = ViewFinder.findChildView(R.id.iv_top2_frame, view) as YYNormalImageView?
                    ?: missingView(view, R.id.iv_top2_frame)
                val ivTop2Living = ViewFinder.findChildView(R.id.iv_top2_living, view) as YYNormalImageView?
                    ?: missingView(view, R.id.iv_top2_living)
                val ivTop2Online = ViewFinder.findChildView(R.id.iv_top2_online, view) as ImageView?
                    ?: missingView(view, R.id.iv_top2_online)
                val ivTop3 = ViewFinder.findChildView(R.id.iv_top3, view) as YYNormalImageView?
                    ?: missingView(view, R.id.iv_top3)
                val ivTop3Avatar = ViewFinder.findChildView(R.id.iv_top3_avatar, view) as YYNormalImageView?
                    ?: missingView(view, R.id.iv_top3_avatar)
                val ivTop3Coin = ViewFinder.findChildView(R.id.iv_top3_coin, view) as ImageView?
                    ?: missingView(view, R.id.iv_top3_coin)
                val ivTop3Frame = ViewFinder.findChildView(R.id.iv_top3_frame, view) as YYNormalImageView?
                    ?: missingView(view, R.id.iv_top3_frame)
                val ivTop3Living = ViewFinder.findChildView(R.id.iv_top3_living, view) as YYNormalImageView?
                    ?: missingView(view, R.id.iv_top3_living)
                val ivTop3Online = ViewFinder.findChildView(R.id.iv_top3_online, view) as ImageView?
                    ?: missingView(view, R.id.iv_top3_online)
                val tvTop1CoinNum = ViewFinder.findChildView(R.id.tv_top1_coin_num, view) as TextView?
                    ?: missingView(view, R.id.tv_top1_coin_num)
                val tvTop1Name = ViewFinder.findChildView(R.id.tv_top1_name, view) as TextView?
                    ?: missingView(view, R.id.tv_top1_name)
                val tvTop2CoinNum = ViewFinder.findChildView(R.id.tv_top2_coin_num, view) as TextView?
                    ?: missingView(view, R.id.tv_top2_coin_num)
                val tvTop2Name = ViewFinder.findChildView(R.id.tv_top2_name, view) as TextView?
                    ?: missingView(view, R.id.tv_top2_name)
                val tvTop3CoinNum = ViewFinder.findChildView(R.id.tv_top3_coin_num, view) as TextView?
                    ?: missingView(view, R.id.tv_top3_coin_num)
                val tvTop3Name = ViewFinder.findChildView(R.id.tv_top3_name, view) as TextView?
                    ?: missingView(view, R.id.tv_top3_name)
                // The layout root must be a ConstraintLayout, or this cast throws
                // ClassCastException.
                val binding = TopRankBinding(
                    view as ConstraintLayout, groupTop1, groupTop2, groupTop3,
                    ivTop1, ivTop1Avatar, ivTop1Coin, ivTop1Frame, ivTop1Living, ivTop1Online,
                    ivTop2, ivTop2Avatar, ivTop2Coin, ivTop2Frame, ivTop2Living, ivTop2Online,
                    ivTop3, ivTop3Avatar, ivTop3Coin, ivTop3Frame, ivTop3Living, ivTop3Online,
                    tvTop1CoinNum, tvTop1Name, tvTop2CoinNum, tvTop2Name, tvTop3CoinNum, tvTop3Name
                )
                Top3ViewHolder(binding, itemWidth, itemColor)
            }

            else -> {
                // Unknown view types also land here and get the list layout.
                val view = ViewInflater.inflate(parent, R.layout.gu, parent, false)
                val rvRank = ViewFinder.findChildView(R.id.rv_rank, view) as RecyclerView?
                    ?: missingView(view, R.id.rv_rank)
                val tvEmpty = ViewFinder.findChildView(R.id.tv_empty, view) as TextView?
                    ?: missingView(view, R.id.tv_empty)
                val viewBg = ViewFinder.findChildView(R.id.view_bg, view) as View?
                    ?: missingView(view, R.id.view_bg)
                // The list layout root must be a FrameLayout, or this cast throws.
                val binding = ItemBinding(view as FrameLayout, rvRank, tvEmpty, viewBg)
                // headerHeight is copied at creation, so later changes to it do not reach this
                // holder.
                ListViewHolder(binding, itemWidth, itemColor, headerHeight)
            }
        }
    }

    // Reports the first required child view that the inflated layout lacks.
    private fun missingView(view: View, id: Int): Nothing =
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    /**
     * Dispatch is by holder class, so a holder matching neither class is left untouched.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is Top3ViewHolder) {
            val members = items[position].memberList

            FragmentUtils.hide(holder.binding.groupTop1);
            FragmentUtils.hide(holder.binding.groupTop1);
            FragmentUtils.hide(holder.binding.groupTop1)
            // Frame, level and coin icons depend only on avatarStyle and the rank index 0 to 2.
            // They are set before the member count is known.
            val avatarStyle = holder.avatarStyle
            val badgeRes = RankResources.getBadgeIcon(avatarStyle, 0)
            holder.binding.ivTop1Frame.setImageResource(badgeRes)
            holder.binding.ivTop2Frame.setImageResource(RankResources.getBadgeIcon(avatarStyle, 1))
            holder.binding.ivTop3Frame.setImageResource(RankResources.getBadgeIcon(avatarStyle, 2))
            holder.binding.ivTop1.setImageResource(RankResources.getLevelIcon(avatarStyle, 0))
            holder.binding.ivTop2.setImageResource(RankResources.getLevelIcon(avatarStyle, 1))
            holder.binding.ivTop3.setImageResource(RankResources.getLevelIcon(avatarStyle, 2))
            holder.binding.ivTop1Coin.setImageResource(RankResources.getTypeIcon(avatarStyle))
            holder.binding.ivTop2Coin.setImageResource(RankResources.getTypeIcon(avatarStyle))
            holder.binding.ivTop3Coin.setImageResource(RankResources.getTypeIcon(avatarStyle))

            // Resetting to the placeholder first stops a recycled holder from keeping the previous
            // member's avatar until setImageUrl is called.
            holder.binding.ivTop1Avatar.setImageResource(R.drawable.cl)
            holder.binding.ivTop2Avatar.setImageResource(R.drawable.cl)
            holder.binding.ivTop3Avatar.setImageResource(R.drawable.cl)
            // All three podium groups start hidden and only filled slots are shown below. With two
            // members, the third slot stays hidden.
            FragmentUtils.hide(holder.binding.groupTop1)
            FragmentUtils.hide(holder.binding.groupTop2)
            FragmentUtils.hide(holder.binding.groupTop3)

            // Indexes above 2 match no branch, so only the first three members appear on the
            // podium.
            members.forEachIndexed { i, member ->
                when (i) {
                    0 -> {
                        holder.binding.ivTop1Avatar.setImageUrl(member.icon ?: "")
                        FragmentUtils.show(holder.binding.groupTop1)
                        // A null name becomes "". The member's "is_nick_name" extra is passed
                        // along with it to decide the suffix.
                        holder.binding.tvTop1Name.text =
                            Top3ViewHolder.appendOwnerSuffix(member.name ?: "", member.extPars["is_nick_name"])
                        holder.binding.tvTop1CoinNum.text = RankResources.formatWithCommas(member.score)
                        val userId = member.id.toInt()
                        holder.bindAvatars(userId, holder.binding.ivTop1Online, holder.binding.ivTop1Living, holder.binding.ivTop1Avatar)
                        // The click reports the fixed slot index, not the member id.
                        holder.binding.tvTop1Name.setDebouncedClickListener {
                            holder.dispatchClick(0)
                        }
                    }

                    1 -> {
                        holder.binding.ivTop2Avatar.setImageUrl(member.icon ?: "")
                        FragmentUtils.show(holder.binding.groupTop2)
                        holder.binding.tvTop2Name.text =
                            Top3ViewHolder.appendOwnerSuffix(member.name ?: "", member.extPars["is_nick_name"])
                        holder.binding.tvTop2CoinNum.text = RankResources.formatWithCommas(member.score)
                        val userId = member.id.toInt()
                        holder.bindAvatars(userId, holder.binding.ivTop2Online, holder.binding.ivTop2Living, holder.binding.ivTop2Avatar)
                        holder.binding.tvTop2Name.setDebouncedClickListener {
                            holder.dispatchClick(1)
                        }
                    }

                    2 -> {
                        holder.binding.ivTop3Avatar.setImageUrl(member.icon ?: "")
                        FragmentUtils.show(holder.binding.groupTop3)
                        holder.binding.tvTop3Name.text =
                            Top3ViewHolder.appendOwnerSuffix(member.name ?: "", member.extPars["is_nick_name"])
                        holder.binding.tvTop3CoinNum.text = RankResources.formatWithCommas(member.score)
                        val userId = member.id.toInt()
                        holder.bindAvatars(userId, holder.binding.ivTop3Online, holder.binding.ivTop3Living, holder.binding.ivTop3Avatar)
                        holder.binding.tvTop3Name.setDebouncedClickListener {
                            holder.dispatchClick(2)
                        }
                    }
                }
            }
        }

        if (holder is ListViewHolder) {
            val members = items[position].memberList
            val emptyView = emptyFlag
            val contentHeight: Int
            // Span counts 1 to 4 each have their own background colour. Any other count uses the
            // fallback colour.
            val bindCount = holder.spanCount
            val colorRes = when (bindCount) {
                1 -> R.color.g0
                2 -> R.color.f8
                3 -> R.color.ic
                4 -> R.color.id
                else -> R.color.a4y
            }
            val itemHeight = DimenUtils.dpToPx(227f).toInt()
            val backgroundDrawable = GradientBackgroundConfig().apply {
                shape = 0
                solidColor = ResUtils.getColor(colorRes)
                topCornerRadius = DimenUtils.dpToPx(12f).toFloat()
                bottomCornerRadius = DimenUtils.dpToPx(12f).toFloat()
            }.createDrawable()
            // When members times offsetPx exceeds the stored height, the row wraps its content.
            // For example, 5 × 60 = 300 > 250 gives WRAP_CONTENT. Otherwise a fixed height is
            // computed and written back to the holder.
            if (members.size * holder.offsetPx > holder.itemHeight) {
                contentHeight = ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                contentHeight = holder.gap - itemHeight
                holder.itemHeight = contentHeight;
            }

            holder.binding.root.layoutParams.height = contentHeight
            holder.binding.viewBg.background = backgroundDrawable

            // This may be null. In that case only the height, background and empty text are
            // updated.
            val topListAdapter = holder.itemDecoration
            // For an empty list, the empty text follows emptyFlag, and the inner list is still
            // cleared so a recycled holder drops its old members.
            if (members.isEmpty()) {
                FragmentUtils.setVisible(
                    holder.binding.tvEmpty,
                    emptyView == 0
                )
                topListAdapter?.let {
                    it.members.clear()
                    topListAdapter.refresh()
                }
            } else {
                // The inner list is replaced rather than appended to, so rebinding the same
                // position never duplicates members.
                FragmentUtils.hide(holder.binding.tvEmpty)
                topListAdapter?.let {
                    topListAdapter.members.clear()
                    topListAdapter.members.addAll(members)
                    topListAdapter.refresh()
                }
            }
        }
    }
}
