/*
 * Shows a list of channel-choice rows in a RecyclerView and sends the chosen channel to the view
 * model. createViewHolder wraps a ChannelItemBinding in a BindingViewHolder. bindItem casts each
 * holder and item back to those types. It then picks an icon and label from the item's channel
 * string, applies a bordered rounded background, and sets a tap listener that passes the channel
 * string to viewModel.accept.
 */
package sg.cymeza.voicechat

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView

class ChannelAdapter(
    private val viewModel: VisitorChannelViewModel
) : BaseRecyclerBinder<Any, RecyclerView.ViewHolder>() {
    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: RecyclerView
    ): RecyclerView.ViewHolder {
        // The attach flag is false because the RecyclerView adds the row view itself.
        val binding = ChannelItemBinding.inflate(inflater, parent, false)
        return BindingViewHolder(binding)
    }

    override fun bindItem(viewHolder: RecyclerView.ViewHolder, any: Any) {
        // Any holder not made by createViewHolder, or any item that is not a MultiButtonChannel,
        // fails these casts with ClassCastException.
        @Suppress("UNCHECKED_CAST")
        viewHolder as BindingViewHolder<ChannelItemBinding>
        any as ChannelSelection.MultiButtonChannel
        val binding = viewHolder.binding
        val channel = any.channel

        // A new drawable is built on each bind and shared by whichever style is chosen: a one-dp
        // stroke and eight-dp corners, both converted to pixels.
        val drawable = GradientBackgroundConfig().apply {
            shape = 0
            val roundPx = DimenUtils.dpToPx(1)
            strokeColor = ResourceHelper.getColor(R.color.a4y)
            strokeWidth = roundPx
            dashWidth = 0f
            dashGap = 0f
            solidColor = ResourceHelper.getColor(R.color.ux)
            cornerRadius = DimenUtils.dpToPx(8)
        }.createDrawable()

        // Only these three channel strings are accepted; any other value throws during bind, so
        // the list must hold nothing else.
        val style = when (channel) {
            "facebook" -> ChannelStyle(R.drawable.a4c, R.string.v_, drawable)
            "google" -> ChannelStyle(R.drawable.a4d, R.string.va, drawable)
            "phone" -> ChannelStyle(R.drawable.a4e, R.string.vc, drawable)
            else -> throw UnsupportedOperationException("unsupported type")
        }

        binding.ivIcon.setImageResource(style.icon)
        binding.tvName.run {
            text = NewResourceUtils.getFormattedString(style.name)
            // No style here overrides nameColor, so every row uses the ChannelStyle default.
            setTextColor(NewResourceUtils.getColor(style.nameColor))
        }
        binding.viewBg.background = style.background

        val root = binding.root
        // The listener is set again on every bind, so a recycled row reports the channel of the
        // item it now shows.
        root.setOnClickListener {
            viewModel.accept(any.channel)
        }
    }

    /**
     * Holds resource ids for the icon, label and text colour, plus a ready drawable.
     */
    data class ChannelStyle(
        val icon: Int,
        val name: Int,
        val background: Drawable,
        val nameColor: Int = R.color.a5h
    )
}
