/*
 * Binds the home header card, which holds room tags, a recommendation line and a play-entrance
 * view of avatar cards. A full bind fills the tags and shows the recommend text. A payload bind
 * handles each integer payload on its own: it refreshes the tags, the recommend text or the avatar
 * UI, or pauses and resumes avatar animations. Tags are read from the mutable tags field at bind
 * time, so it must be set before the item is bound or rebound.
 */
package sg.cymeza.voicechat

import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.yy.sdk.protocol.chatroom.preparepage.model.RoomTag

import sg.dalvadex.live.home.tab.home.HomeListItem
import sg.dalvadex.live.home.tab.home.HomeTabFragment

class HomeTagCardAdapter(val fragment: HomeTabFragment) : BaseRecyclerBinder<Any, RecyclerView.ViewHolder>() {
    /**
     * Payload codes read by bindWithPayloads; any other payload value falls back to a full bind of
     * tags and recommend text.
     */
    val payloadTags = 110
    val payloadRecommend = 111
    val payloadRefreshUi = 112
    val payloadAvatarHide = 113
    val payloadAvatarShow = 114

    /**
     * Read by bindTags on each bind; null or empty hides the tag card.
     */
    var tags: List<RoomTag>? = null

    override fun createViewHolder(inflater: LayoutInflater, parent: RecyclerView): RecyclerView.ViewHolder {
        val binding = HomeTagCardBinding.inflate(inflater, parent, false)
        binding.homePlayEntranceView.fragment = fragment
        // Each tag click sends a tag-click report event that carries the tag's name.
        binding.tagCardView.onTagClickListener = { tag -> HomeReportHelper.requestReportEvent(HomeReportHelper.EVENT_GAMEROOM_TAG_CLICK) { it.set(HomeReportHelper.KEY_GAMEROOM_TAG_NAME, tag.name) } }
        return TagCardViewHolder(binding)
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, item: Any) {
        holder as TagCardViewHolder
        item as HomeListItem.HomeHeaderElement
        //绑定标签和标签卡
        holder.bindTags()
        holder.showRecommendText()
    }

    override fun bindWithPayloads(holder: RecyclerView.ViewHolder, item: Any, payloads: List<Any>) {
        holder as TagCardViewHolder
        item as HomeListItem.HomeHeaderElement
        //局部刷新,先检查每个请求做相应类型的刷新处理
        if (payloads.isEmpty()) {
            holder.bindTags()
            holder.showRecommendText()
        } else {
            // Payloads are handled in order, and duplicates repeat the work: two payloadTags
            // values rebind the tags twice.
            payloads.forEach {
                when (it) {
                    payloadTags -> { //绑定标签，刷新已配置的标签数据
                        holder.bindTags()
                    }
                    payloadRecommend -> // 绑定推荐，改变其可见性
                        holder.showRecommendText()
                    payloadRefreshUi -> {
                        // Only direct children of the entrance view that are AvatarCardView are
                        // refreshed; other children are skipped.
                        holder.binding.homePlayEntranceView.run {
                            for (i in 0 until childCount) {
                                val child = getChildAt(i)
                                if (child is AvatarCardView) {
                                    child.refreshUI()
                                }
                            }
                        }
                    }
                    payloadAvatarHide -> {
                        holder.setAvatarsPlaying(false)
                    }
                    payloadAvatarShow -> {
                        holder.setAvatarsPlaying(true)
                    }
                    else -> {
                        holder.bindTags()
                        holder.showRecommendText()
                    }
                }
            }
        }
    }

    inner class TagCardViewHolder(val binding: HomeTagCardBinding) : RecyclerView.ViewHolder(binding.root) {
        fun setAvatarsPlaying(isPlaying: Boolean) {
            binding.homePlayEntranceView.run {
                for (i in 0 until childCount) {
                    val child = getChildAt(i)
                    if (child is AvatarCardView) {
                        // Pauses or resumes the dynamic picture of the eye view on each avatar
                        // card child.
                        if (isPlaying) child.binding.eyeView.resumeDynamicPic() else child.binding.eyeView.pauseDynamicPic()
                    }
                }
            }
        }

        /**
         * 隐藏空视图，显示推荐文案
         */
        fun showRecommendText() {
            binding.emptyView.root.visibility = View.GONE
            binding.tvRecommend.visibility = View.VISIBLE
        }

        fun bindTags() {
            val datas = tags
            if (datas.isNullOrEmpty()) {
                // INVISIBLE rather than GONE keeps the card's space in the layout.
                binding.tagCardView.visibility = View.INVISIBLE
                return
            }
            binding.tagCardView.visibility = View.VISIBLE
            // 标签不足 5 个时循环补足
            var data = datas!!
            val tagSize = data.size
            // 重复的数据
            val realSize = tagSize.coerceAtLeast(5)
            val tagRealList = ArrayList<RoomTag>()
            for (i in 0 until realSize) {
                tagRealList.add(data[i % tagSize])
            }
            binding.tagCardView.setTags(tagRealList)
        }
    }
}
