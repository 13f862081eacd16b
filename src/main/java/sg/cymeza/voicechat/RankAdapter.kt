/*
 * Feeds a ranking screen from items, where each entry's viewType chooses between a podium row and
 * a card that hosts a nested rank list. onCreateViewHolder inflates the layout and collects every
 * required child by id into a binding, failing at the first one that is absent; onBindViewHolder
 * then fills the holder from the entry's memberList. The podium bind resets all three slots before
 * filling up to three members, and the card bind sizes the card, paints its background and pushes
 * the members into the holder's nested adapter. headerHeight is read when a holder is created,
 * while emptyFlag is read at each bind.
 */
package sg.cymeza.voicechat

import android.view.LayoutInflater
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
 * row. rankType and rankTimeType are passed unchanged to every holder it creates.
 */
class RankAdapter(
    val rankType: Int,
    val rankTimeType: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each entry supplies the row kind through viewType and its members through memberList;
     * nothing in this adapter calls notify for changes made to this list.
     */
    val items = ArrayList<RankListItem>()
    /**
     * Read only in onCreateViewHolder, so a new value reaches only card holders created
     * afterwards.
     */
    var headerHeight = 0
    /**
     * For an empty member list, FragmentUtils.setVisible receives true for tvEmpty only when this
     * is 0.
     */
    var emptyFlag = 0

    override fun getItemCount(): Int = items.size

    /**
     * The view type comes from the entry rather than the position, so reordering items moves their
     * row kinds with them.
     */
    override fun getItemViewType(position: Int): Int = items[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each branch inflates with attachToRoot false, which RecyclerView requires, and turns
        // every looked-up child into a non-null view before building the binding.
        return when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.ha, parent, false)
                // A view found under this id but of another class makes the "as Group?" cast throw
                // ClassCastException, while an absent view ends in missingView.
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
                // LiveRoomSeatsBinding keeps these views in the same order under its own names:
                // image2, image6 and image10 are the three avatars, text1 to text6 the coin/name pairs.
                val binding = LiveRoomSeatsBinding(
                    view as ConstraintLayout, groupTop1, groupTop2, groupTop3,
                    ivTop1, ivTop1Avatar, ivTop1Coin, ivTop1Frame, ivTop1Living, ivTop1Online,
                    ivTop2, ivTop2Avatar, ivTop2Coin, ivTop2Frame, ivTop2Living, ivTop2Online,
                    ivTop3, ivTop3Avatar, ivTop3Coin, ivTop3Frame, ivTop3Living, ivTop3Online,
                    tvTop1CoinNum, tvTop1Name, tvTop2CoinNum, tvTop2Name, tvTop3CoinNum, tvTop3Name
                )
                // The podium holder gets the binding together with both rank values; the
                // avatarStyle read during binding comes from this holder.
                AvatarViewHolder2(binding, rankType, rankTimeType)
            }

            else -> {
                // Every view type other than 0 shares this card layout.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.gu, parent, false)
                val rvRank = ViewFinder.findChildView(R.id.rv_rank, view) as RecyclerView?
                    ?: missingView(view, R.id.rv_rank)
                val tvEmpty = ViewFinder.findChildView(R.id.tv_empty, view) as TextView?
                    ?: missingView(view, R.id.tv_empty)
                val viewBg = ViewFinder.findChildView(R.id.view_bg, view) as View?
                    ?: missingView(view, R.id.view_bg)
                // The card layout's root must be a FrameLayout, or this cast throws
                // ClassCastException.
                val binding = RankCardBinding(view as FrameLayout, rvRank, tvEmpty, viewBg)
                // headerHeight is captured here, so later changes to the field don't reach this
                // holder.
                RankCardViewHolder(binding, rankType, rankTimeType, headerHeight)
            }
        }
    }

    // Reports the first required child view that the inflated layout lacks.
    private fun missingView(view: View, id: Int): Nothing =
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    /**
     * Binding depends on the holder's class rather than on the view type; a holder of any other
     * class is left untouched.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AvatarViewHolder2) {
            val members = items[position].memberList
            val b = holder.binding
            val avatarStyle = holder.avatarStyle
            // Badge and level icons for slots 0 to 2, and the type icon shared by all three slots,
            // depend only on avatarStyle, so they are set again on every bind.
            b.image4.setImageResource(RoomUiHelper.getBadgeIcon(avatarStyle, 0))
            b.image8.setImageResource(RoomUiHelper.getBadgeIcon(avatarStyle, 1))
            b.image12.setImageResource(RoomUiHelper.getBadgeIcon(avatarStyle, 2))
            b.image1.setImageResource(RoomUiHelper.getLevelIcon(avatarStyle, 0))
            b.image5.setImageResource(RoomUiHelper.getLevelIcon(avatarStyle, 1))
            b.image9.setImageResource(RoomUiHelper.getLevelIcon(avatarStyle, 2))
            b.icon1.setImageResource(RoomUiHelper.getTypeIcon(avatarStyle))
            b.icon3.setImageResource(RoomUiHelper.getTypeIcon(avatarStyle))
            b.icon5.setImageResource(RoomUiHelper.getTypeIcon(avatarStyle))

            // Every slot is reset first, so a recycled holder bound to fewer members shows no
            // stale data; with two members, for example, group3 stays hidden with the default
            // avatar.
            b.image2.setImageResource(R.drawable.cl)
            b.image6.setImageResource(R.drawable.cl)
            b.image10.setImageResource(R.drawable.cl)
            FragmentUtils.hide(b.group1)
            FragmentUtils.hide(b.group2)
            FragmentUtils.hide(b.group3)

            // Indexes above 2 are skipped, so only the first three members appear on the podium.
            members.forEachIndexed { i, member ->
                if (i > 2) return@forEachIndexed
                // Slot 0 uses group1, image2, image3, icon2, text1 and text2; slot 1 uses group2,
                // image6, image7, icon4, text3 and text4; the else branch serves slot 2 only.
                val group = when (i) { 0 -> b.group1; 1 -> b.group2; else -> b.group3 }
                val avatar = when (i) { 0 -> b.image2; 1 -> b.image6; else -> b.image10 }
                val living = when (i) { 0 -> b.image3; 1 -> b.image7; else -> b.image11 }
                val online = when (i) { 0 -> b.icon2; 1 -> b.icon4; else -> b.icon6 }
                val coinNum = when (i) { 0 -> b.text1; 1 -> b.text3; else -> b.text5 }
                val name = when (i) { 0 -> b.text2; 1 -> b.text4; else -> b.text6 }
                // A null icon URL is passed as "", and the slot's group is shown only after the
                // avatar is set.
                avatar.setImageUrl(member.icon ?: "")
                FragmentUtils.show(group)
                // A null name becomes "". The member's "is_nick_name" extra decides the suffix.
                name.text = AvatarViewHolder2.appendOwnerSuffix(member.name ?: "", member.extPars["is_nick_name"] ?: "")
                coinNum.text = RoomUiHelper.formatWithCommas(member.score)
                // bindAvatars receives the member id as an Int together with this slot's online,
                // living and avatar views.
                holder.bindAvatars(member.id.toInt(), online, living, avatar)
                // Tapping the name calls avatar.performClick, so the name triggers whatever click
                // listener the avatar view has.
                name.setDebouncedClickListener { avatar.performClick() }
            }
        }

        if (holder is RankCardViewHolder) {
            val members = items[position].memberList
            val emptyView = emptyFlag
            val contentHeight: Int
            // Rank types 1 to 4 each have their own background colour. Any other type uses the
            // fallback colour.
            val colorRes = when (holder.rankType) {
                1 -> R.color.g0
                2 -> R.color.f8
                3 -> R.color.ic
                4 -> R.color.id
                else -> R.color.a4y
            }
            // The fixed 227dp that is subtracted from the parent height, converted to pixels.
            val itemHeight = DimenUtils.dpToPx(227f)
            // A new rounded drawable is built on every bind: shape 0, a solid colour for the rank
            // type, and 12dp corners at the top and bottom.
            val backgroundDrawable = GradientBackgroundConfig().apply {
                shape = 0
                solidColor = ResUtils.getColor(colorRes)
                topCornerRadius = DimenUtils.dpToPx(12f)
                bottomCornerRadius = DimenUtils.dpToPx(12f)
            }.createDrawable()
            // When the rows would exceed the stored height, the card wraps its content.
            // Otherwise it gets the parent's height minus 227dp, also stored as the next limit.
            if (members.size * holder.rowHeight > holder.maxHeight) {
                contentHeight = ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                // Example: with rowHeight 60 and maxHeight 500, 8 members give 480, so with
                // parentHeight 1600 and 227dp equal to 454 px the card gets 1146, which also
                // becomes maxHeight; 9 members give 540, which is more than 500, so the card wraps
                // its content.
                contentHeight = holder.parentHeight - itemHeight
                holder.maxHeight = contentHeight
            }

            // The new height is written into the root's existing layout params object.
            holder.binding.root.layoutParams.height = contentHeight
            holder.binding.viewBg.background = backgroundDrawable

            // When the holder has no nested adapter, only the empty text is updated and no rows
            // change.
            val topListAdapter = holder.rankAdapter
            if (members.isEmpty()) {
                FragmentUtils.setVisible(
                    holder.binding.tvEmpty,
                    emptyView == 0
                )
                // The nested list is cleared so that a recycled card drops the rows from its
                // previous entry.
                topListAdapter?.let {
                    it.members.clear()
                    it.notifyDataSetChanged()
                }
            } else {
                FragmentUtils.hide(holder.binding.tvEmpty)
                // The nested adapter's members are replaced as a whole and every row is redrawn
                // through notifyDataSetChanged.
                topListAdapter?.let {
                    topListAdapter.members.clear()
                    topListAdapter.members.addAll(members)
                    topListAdapter.notifyDataSetChanged()
                }
            }
        }
    }
}
