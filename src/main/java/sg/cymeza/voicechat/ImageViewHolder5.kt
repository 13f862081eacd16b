/*
 * Sets the rank row's avatar shape once, when the holder is built: type 1 gets a square avatar
 * with 4 dp rounded corners, and every other type gets a circle.
 */
package sg.cymeza.voicechat

import androidx.recyclerview.widget.RecyclerView

class ImageViewHolder5(
    private val binding: RankItemBinding,
    private val type: Int,
    private val headIconFlags: Int
) : RecyclerView.ViewHolder(binding.root) {

    init {
        if (type == 1) {
            binding.avatar.setCircle(false)
            binding.avatar.setCornerRadii(
                DimenUtils.dpToPx(4.0f).toFloat(),
                DimenUtils.dpToPx(4.0f).toFloat(),
                DimenUtils.dpToPx(4.0f).toFloat(),
                DimenUtils.dpToPx(4.0f).toFloat()
            )
        } else {
            binding.avatar.setCircle(true)
        }
    }
}
