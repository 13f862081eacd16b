/*
 * Wraps a user item binding and, once at construction, gives its viewBorder a shape-1 gradient
 * drawable filled with color uz.
 */
package sg.cymeza.voicechat

import androidx.recyclerview.widget.RecyclerView

class BackgroundViewHolder(val binding: UserItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    init {
        val bg = GradientBackgroundConfig()
        bg.shape = 1
        bg.solidColor = NewResourceUtils.getColor(R.color.uz)
        binding.viewBorder.background = bg.createDrawable()
    }
}
