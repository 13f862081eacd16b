/*
 * Feeds a ranking screen from RoomContributionBean entries. An entry with viewType 0 is rendered
 * as a top-three podium, and any other viewType as a holder containing a nested rank list.
 * onCreateViewHolder inflates the layout and binds every required child by hand, failing fast with
 * the name of the missing resource. onBindViewHolder then either fills the podium slots or sizes
 * the holder and pushes the members into its nested adapter. items is the shared backing list read
 * by getItemViewType, getItemCount and binding.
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
import com.yy.iheima.image.avatar.YYAvatar

/**
 * rankLimit is passed unchanged into every RankListViewHolder this adapter creates.
 */
class RankListAdapter2(
    val rankLimit: Int,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // 1 picks R.string.a06 as the empty-list text, anything else R.string.mh
    var displayMode = 0
    /**
     * This value is copied into a RankListViewHolder when the holder is created, so changing it
     * later does not affect holders that already exist.
     */
    var rankOffset = 0
    /**
     * Every element must be a RoomContributionBean, because each read casts to that type. After
     * changing the list, callers must notify the adapter themselves.
     */
    val items = ArrayList<Any>()
    /**
     * The viewType comes from getItemViewType: 0 inflates the podium layout, and any other value
     * inflates the list layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.fy, parent, false)
                // missingId always holds the id currently being looked up. The first null result
                // leaves the run block with that id still set, so the exception below names the
                // exact view that is absent.
                var missingId = R.id.group_top1
                run {
                    val groupTop1 = ViewBindingUtils.findChildViewById(R.id.group_top1, view) as Group? ?: return@run
                    missingId = R.id.group_top2
                    val groupTop2 = ViewBindingUtils.findChildViewById(R.id.group_top2, view) as Group? ?: return@run
                    missingId = R.id.group_top3
                    val groupTop3 = ViewBindingUtils.findChildViewById(R.id.group_top3, view) as Group? ?: return@run
                    missingId = R.id.iv_top1
                    val ivTop1 = ViewBindingUtils.findChildViewById<View>(R.id.iv_top1, view) ?: return@run
                    missingId = R.id.iv_top1_avatar
                    val ivTop1Avatar =
                        ViewBindingUtils.findChildViewById(R.id.iv_top1_avatar, view) as YYAvatar? ?: return@run
                    missingId = R.id.iv_top1_coin
                    // The coin and frame views are only checked for presence and are not kept in
                    // the binding.
                    ViewBindingUtils.findChildViewById(R.id.iv_top1_coin, view) as ImageView? ?: return@run
                    missingId = R.id.iv_top1_frame
                    ViewBindingUtils.findChildViewById(R.id.iv_top1_frame, view) as ImageView? ?: return@run
                    missingId = R.id.iv_top2
                    val ivTop2 = ViewBindingUtils.findChildViewById<View>(R.id.iv_top2, view) ?: return@run
                    missingId = R.id.iv_top2_avatar
                    val ivTop2Avatar =
                        ViewBindingUtils.findChildViewById(R.id.iv_top2_avatar, view) as YYAvatar? ?: return@run
                    missingId = R.id.iv_top2_coin
                    ViewBindingUtils.findChildViewById(R.id.iv_top2_coin, view) as ImageView? ?: return@run
                    missingId = R.id.iv_top2_frame
                    ViewBindingUtils.findChildViewById(R.id.iv_top2_frame, view) as ImageView? ?: return@run
                    missingId = R.id.iv_top3
                    val ivTop3 = ViewBindingUtils.findChildViewById<View>(R.id.iv_top3, view) ?: return@run
                    missingId = R.id.iv_top3_avatar
                    val ivTop3Avatar =
                        ViewBindingUtils.findChildViewById(R.id.iv_top3_avatar, view) as YYAvatar? ?: return@run
                    missingId = R.id.iv_top3_coin
                    ViewBindingUtils.findChildViewById(R.id.iv_top3_coin, view) as ImageView? ?: return@run
                    missingId = R.id.iv_top3_frame
                    ViewBindingUtils.findChildViewById(R.id.iv_top3_frame, view) as ImageView? ?: return@run
                    missingId = R.id.tv_top1_coin_num
                    val tvTop1CoinNum =
                        ViewBindingUtils.findChildViewById(R.id.tv_top1_coin_num, view) as TextView? ?: return@run
                    missingId = R.id.tv_top1_name
                    val tvTop1Name =
                        ViewBindingUtils.findChildViewById(R.id.tv_top1_name, view) as TextView? ?: return@run
                    missingId = R.id.tv_top2_coin_num
                    val tvTop2CoinNum =
                        ViewBindingUtils.findChildViewById(R.id.tv_top2_coin_num, view) as TextView? ?: return@run
                    missingId = R.id.tv_top2_name
                    val tvTop2Name =
                        ViewBindingUtils.findChildViewById(R.id.tv_top2_name, view) as TextView? ?: return@run
                    missingId = R.id.tv_top3_coin_num
                    val tvTop3CoinNum =
                        ViewBindingUtils.findChildViewById(R.id.tv_top3_coin_num, view) as TextView? ?: return@run
                    missingId = R.id.tv_top3_name
                    val tvTop3Name =
                        ViewBindingUtils.findChildViewById(R.id.tv_top3_name, view) as TextView? ?: return@run
                    return UserCardViewHolder(
                        TopThreeBinding(
                            view as ConstraintLayout, groupTop1, groupTop2, groupTop3,
                            ivTop1, ivTop1Avatar, ivTop2, ivTop2Avatar, ivTop3,
                            ivTop3Avatar, tvTop1CoinNum, tvTop1Name, tvTop2CoinNum, tvTop2Name,
                            tvTop3CoinNum, tvTop3Name
                        )
                    )
                }
                // Only reached when a lookup inside run failed, because success returns the holder
                // directly from onCreateViewHolder.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.fx, parent, false)
                var missingId = R.id.rv_rank
                run {
                    val rvRank = ViewBindingUtils.findChildViewById(R.id.rv_rank, view) as RecyclerView? ?: return@run
                    missingId = R.id.tv_empty
                    val tvEmpty = ViewBindingUtils.findChildViewById(R.id.tv_empty, view) as TextView? ?: return@run
                    missingId = R.id.view_bg
                    // view_bg must exist in the layout, but it is not stored in the binding.
                    ViewBindingUtils.findChildViewById<View>(R.id.view_bg, view) ?: return@run
                    // rankOffset is read at this moment, so a holder keeps the offset that was
                    // current when it was created.
                    return RankListViewHolder(
                        ViewHolderBinding2(view as FrameLayout, rvRank, tvEmpty),
                        rankLimit = rankLimit, rankOffset = rankOffset
                    )
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is UserCardViewHolder -> {
                // Only the first three members are shown. Extra entries are ignored, and a shorter
                // list leaves the remaining slots hidden; for example, two members show slots 1
                // and 2 and hide slot 3.
                val rankList = (items[position] as RoomContributionBean).memberList
                val binding = holder.binding
                binding.groupTop1.hide()
                binding.groupTop1.hide()
                binding.groupTop1.hide()
                // Each of the three backgrounds gets a newly built vertical gradient with 8dp
                // corners on every bind.
                binding.ivTop1.background = ShapeDrawableBuilder().apply {
                    shape = 0
                    useGradient = true
                    gradientType = 0
                    gradientAngle = 270
                    startColor = ColorResUtils.getColor(R.color.uy)
                    endColor = ColorResUtils.getColor(R.color.eh)
                    topCornerRadius = DisplayUtils.dp2px(8f)
                    bottomCornerRadius = DisplayUtils.dp2px(8f)
                }.build()
                binding.ivTop2.background = ShapeDrawableBuilder().apply {
                    shape = 0
                    useGradient = true
                    gradientType = 0
                    gradientAngle = 270
                    startColor = ColorResUtils.getColor(R.color.uy)
                    endColor = ColorResUtils.getColor(R.color.eh)
                    topCornerRadius = DisplayUtils.dp2px(8f)
                    bottomCornerRadius = DisplayUtils.dp2px(8f)
                }.build()
                binding.ivTop3.background = ShapeDrawableBuilder().apply {
                    shape = 0
                    useGradient = true
                    gradientType = 0
                    gradientAngle = 270
                    startColor = ColorResUtils.getColor(R.color.uy)
                    endColor = ColorResUtils.getColor(R.color.eh)
                    topCornerRadius = DisplayUtils.dp2px(8f)
                    bottomCornerRadius = DisplayUtils.dp2px(8f)
                }.build()
                (binding.ivTop1Avatar as YYAvatar).setImageResource(R.drawable.cl)
                (binding.ivTop2Avatar as YYAvatar).setImageResource(R.drawable.cl)
                (binding.ivTop3Avatar as YYAvatar).setImageResource(R.drawable.cl)
                // Placeholders are set and all slots are hidden before filling, because a recycled
                // holder could otherwise keep the previous entry's avatars and visible slots.
                binding.groupTop1.hide()
                binding.groupTop2.hide()
                binding.groupTop3.hide()
                rankList.forEachIndexed { index, item ->
                    when (index) {
                        0 -> {
                            (binding.ivTop1Avatar as YYAvatar).loadUrl(item.userInfos?.get("data1") ?: "")
                            binding.groupTop1.show()
                            (binding.tvTop1Name as TextView).text = item.userInfos?.get("nick_name") ?: ""
                            (binding.tvTop1CoinNum as TextView).text = ScoreFormatter.format(item.score)
                            binding.ivTop1Avatar.setDebouncedClickListener { holder.showUserCard(item.uid, binding.ivTop1Avatar as YYAvatar) }
                            // Tapping the name fires the avatar's click, so both views open the
                            // same user card for this member.
                            binding.tvTop1Name.setDebouncedClickListener { holder.binding.ivTop1Avatar.performClick() }
                        }

                        1 -> {
                            (binding.ivTop2Avatar as YYAvatar).loadUrl(item.userInfos?.get("data1") ?: "")
                            binding.groupTop2.show()
                            (binding.tvTop2Name as TextView).text = item.userInfos?.get("nick_name") ?: ""
                            (binding.tvTop2CoinNum as TextView).text = ScoreFormatter.format(item.score)
                            binding.ivTop2Avatar.setDebouncedClickListener { holder.showUserCard(item.uid, binding.ivTop2Avatar as YYAvatar) }
                            binding.tvTop2Name.setDebouncedClickListener { holder.binding.ivTop2Avatar.performClick() }
                        }

                        2 -> {
                            (binding.ivTop3Avatar as YYAvatar).loadUrl(item.userInfos?.get("data1") ?: "")
                            binding.groupTop3.show()
                            (binding.tvTop3Name as TextView).text = item.userInfos?.get("nick_name") ?: ""
                            (binding.tvTop3CoinNum as TextView).text = ScoreFormatter.format(item.score)
                            binding.ivTop3Avatar.setDebouncedClickListener { holder.showUserCard(item.uid, binding.ivTop3Avatar as YYAvatar) }
                            binding.tvTop3Name.setDebouncedClickListener { holder.binding.ivTop3Avatar.performClick() }
                        }
                    }
                }
            }

            is RankListViewHolder -> {
                val rankList = (items[position] as RoomContributionBean).memberList
                // This is the member count of the last entry in items, not of the entry being
                // bound. It is 0 when items is empty.
                val totalForShow = (items.lastOrNull() as RoomContributionBean?)?.memberList?.size ?: 0
                // Example: with itemHeight 60 and maxHeight 500, ten rows (600) use WRAP_CONTENT.
                // Five rows (300) instead use parentHeight minus 257dp, and that value is also
                // written back as the new maxHeight for later binds.
                val height = if (rankList.size * holder.itemHeight > holder.maxHeight) {
                    ViewGroup.LayoutParams.WRAP_CONTENT
                } else {
                    (holder.parentHeight - DisplayUtils.dp2px(257f)).also { holder.maxHeight = it }
                }
                val binding = holder.binding
                binding.root.layoutParams.height = height
                val adapter = holder.rankAdapter
                val tvEmpty = binding.tvEmpty
                // The empty text appears only when both this entry's list and the last entry's
                // list are empty. Otherwise the text is hidden and the nested adapter gets this
                // list, even if that list is empty.
                if (rankList.isEmpty() && totalForShow == 0) {
                    // The nested adapter may be absent. In that case only the text and its
                    // visibility change.
                    if (adapter != null) {
                        adapter.items.clear()
                        adapter.notifyDataSetChanged()
                    }
                    tvEmpty.show()
                    tvEmpty.text = if (displayMode == 1) {
                        // NewResourceUtils is tried first, and any exception falls back to
                        // ResourceUtils for the same string id.
                        try {
                            NewResourceUtils.getString(R.string.a06)
                        } catch (e: Exception) {
                            ResourceUtils.getString(R.string.a06)
                        }
                    } else {
                        try {
                            NewResourceUtils.getString(R.string.mh)
                        } catch (e: Exception) {
                            ResourceUtils.getString(R.string.mh)
                        }
                    }
                } else {
                    tvEmpty.hide()
                    if (adapter != null) {
                        adapter.items.clear()
                        adapter.items.addAll(rankList)
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The type is taken from the bean itself, so the entry's viewType alone decides which
        // layout is used.
        return (items[position] as RoomContributionBean).viewType
    }

    override fun getItemCount(): Int {
        return items.size
    }

}
