/*
 * Adapter for decor tiles owned by EyeMatchDecorItemsFragment. The item count and each tile's
 * image come from fragment.spaceValue, the tile size from fragment.itemSize, and the selected
 * index from the view model's decor flow for the fragment's column count. A tap reads the position
 * that binding stored in the root's tag and hands it to fragment.setSelectedPosition.
 */
package sg.cymeza.voicechat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import sg.ixvalin.live.image.YYNormalImageView
import sg.dalvadex.live.match.eye.setting.EyeMatchDecorItemsFragment

class DecorItemsAdapter(
    private val fragment: EyeMatchDecorItemsFragment,
) : RecyclerView.Adapter<BindingViewHolder6>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder6 {
        val view = LayoutInflater.from(fragment.context)
            .inflate(R.layout.g7, parent, false)

        val binding = DecorItemBinding.bind(view)

        binding.root.layoutParams.width = fragment.itemSize.value
        // Height is 1.25 times the width, truncated by toInt, so a 200 px tile is 250 px tall.
        binding.root.layoutParams.height = (fragment.itemSize.value * 1.25f).toInt()

        // Configure click listener for container; the item position is kept in the root's tag
        ViewClickHelper.setThrottledClickListener(binding.root, 200L) {
            fragment.setSelectedPosition(binding.root.tag as Int)
        }

        return BindingViewHolder6(binding, fragment.decorViewModel)
    }

    override fun onBindViewHolder(holder: BindingViewHolder6, position: Int) {
        val binding = holder.binding

        // Now, we are using the tag to recover the element position
        binding.root.setTag(position)

        // The second element of the pair is passed to setImageResource below, so it is used as a
        // drawable resource id.
        val spacingPx =
            ((fragment.spaceValue.value)[position].second as Number).toInt()
        val selectedIndex =
            (fragment.decorViewModel.getDecorFlow(fragment.columnCount).value as Number).toInt()

        val isSelected = (selectedIndex.toInt() == position)

        (binding.ivDecorItem as YYNormalImageView).setImageResource(spacingPx)
        // Only the tile whose position equals the selected index shows the border; all others are
        // set to GONE, so a recycled view loses an old border.
        binding.viewSelBorder.visibility = if (isSelected) View.VISIBLE else View.GONE
    }

    override fun getItemCount(): Int {
        return fragment.spaceValue.value.size
    }
}
