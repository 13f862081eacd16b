/*
 * Binds theme entries to the cells of a multi-room theme list. Each view holder is created once
 * with the page style's name visibility and cover ratio. Each bind then fills the name, cover,
 * selection, expiry and value badges from a MultiRoomThemeStruct. Taps on a cell go to
 * MicLayoutViewModel as a selection, and taps on the delete icon of an expired theme go to it as a
 * deletion.
 */
package sg.cymeza.voicechat

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

class MultiRoomThemeElementBinder(
    private val style: MultiRoomPageStyle,
    private val viewModel: MicLayoutViewModel
) : BaseRecyclerBinder<MultiRoomThemeStruct, BindingViewHolder<ItemMultiRoomThemeElementBinding>>() {

    /**
     * Style settings depend only on the page style, not on the item, so they are applied here once
     * per holder instead of on every bind.
     */
    override fun createViewHolder(inflater: LayoutInflater, parent: RecyclerView): BindingViewHolder<ItemMultiRoomThemeElementBinding> {
        val binding = ItemMultiRoomThemeElementBinding.inflate(inflater, parent, false)

        binding.tvName.visibility = if (style.needName) View.VISIBLE else View.GONE
        binding.ivCover.setAspectRatio(style.coverRatio)

        return BindingViewHolder(binding)
    }

    override fun bindItem(holder: BindingViewHolder<ItemMultiRoomThemeElementBinding>, item: MultiRoomThemeStruct) {
        val binding = holder.binding

        ClickUtils.setSafeClickListener(binding.root) {
            viewModel.selectTheme(item)
        }

        binding.tvName.text = item.name

        binding.ivCover.setImageUrl(item.coverUrl)
        // Both branches set scaleX, so a recycled holder never keeps a mirrored cover from an
        // earlier item.
        if (item.isReversal && ViewUtils2.isRtl()) {
            binding.ivCover.setScaleX(-1f)
        } else {
            binding.ivCover.setScaleX(1f)
        }

        val isSelected = (item.selected)
        binding.tvName.isSelected = isSelected
        binding.vBorder.isSelected = isSelected

        val remain = item.remain
        // The expiry label is hidden only when nothing remains and the theme is not expired; an
        // expired theme with remain 0 still shows it.
        binding.expiredDay.visibility = (if (remain <= 0 && !item.isExpired()) View.GONE else View.VISIBLE)
        YYLog.info("MultiRoomThemeElementItemBinder", "onBindViewHolder item.remain=$remain")

        binding.ivDiamond.visibility = (if ("1" == item.reserve.get("isValueable")) View.VISIBLE else View.GONE)
        binding.ivDelete.visibility = (if (item.isExpired()) View.VISIBLE else View.GONE)

        var textColor: Int
        // Expired themes get the delete action, the expiry string with a second lookup if the
        // first throws, and a fixed parsed color with black as a fallback; unexpired themes with
        // remain above 0 use the color resource instead.
        if (item.isExpired()) {
            binding.ivDelete.setOnClickListener(View.OnClickListener { v: View? ->
                viewModel.deleteTheme(item)
            })

            try {
                binding.expiredDay.text = NewResourceUtils.getString(R.string.yb)
            } catch (e: Exception) {
                binding.expiredDay.text = AppUtils4.getString2(R.string.yb)
            }

            try {
                textColor = Color.parseColor("#FF849C")
            } catch (e: Exception) {
                textColor = Color.BLACK
                YYLog.errorWithThrowable("ColorUtil", "parseColor fail, colorString = #FF849C", e)
            }
            binding.expiredDay.setTextColor(textColor)
        } else if (remain > 0) {
            binding.expiredDay.setTextColor(ContextCompat.getColor(binding.expiredDay.context, R.color.a))
        }
    }
}
