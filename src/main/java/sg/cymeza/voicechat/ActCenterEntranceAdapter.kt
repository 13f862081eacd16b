/*
 * Binds activity center entrance items in a RecyclerView. Each view holder gets the shared
 * onClick, and the entry whose id matches the view model's selectedId is drawn in a highlight
 * color with a scrolling name.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.view.LayoutInflater
import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import sg.dalvadex.live.protocol.room.activities.ActCenterEnterance

/**
 * 活动中心入口view 容器
 *
 */
class ActCenterEntranceAdapter(
    val viewModel: LiveActViewModel,
    private val onClick: (ActCenterEnterance) -> Unit,
) : ItemViewDelegate2<ActCenterEnterance, CenterEntranceViewHolder>() {

    override fun onCreateViewHolder(context: Context, parent: RecyclerView): CenterEntranceViewHolder {
        val binding = ActCenterEntranceItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return CenterEntranceViewHolder(binding, onClick)
    }

    override fun bindItem(holder: CenterEntranceViewHolder, data: ActCenterEnterance) {
        val isSelectedAct = viewModel.selectedId == data.id
        val binding = holder.binding
        binding.root.tag = data
        binding.icon.setImageUrl(data.icon)
        val name = data.name
        binding.name.text = name
        binding.name.apply {
            if (isSelectedAct) {
                setTextColor(NewResourceUtils.getColor(R.color.a3u))
                // A repeat limit of -1 makes the marquee repeat forever. A TextView only scrolls
                // its marquee while it is selected, so isSelected is set to true.
                setMarqueeRepeatLimit(-1)
                isSelected = true
                ellipsize = TextUtils.TruncateAt.MARQUEE
            } else {
                // Holders are recycled, so both settings must be reset here. Without this, a row
                // that was once selected would keep its color and keep scrolling.
                setTextColor(NewResourceUtils.getColor(R.color.a3x))
                isSelected = false
                ellipsize = TextUtils.TruncateAt.END
            }
        }
    }
}
