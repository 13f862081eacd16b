/*
 * Gives each of the three swatch views its own background when the holder is created. Each
 * background comes from a fresh GradientBackgroundConfig with shape 1 and its own color resource.
 */
package sg.cymeza.voicechat

import androidx.recyclerview.widget.RecyclerView

class ColorSwatchViewHolder(val binding: UserItemBinding) : RecyclerView.ViewHolder(binding.root) {
    init {
        // Configure individual swatch backgrounds
        val swatch1e = GradientBackgroundConfig()
        swatch1e.shape = 1
        swatch1e.solidColor = NewResourceUtils.getColor(R.color.uz)
        binding.swatchOne.background = swatch1e.createDrawable()

        val swatch2e = GradientBackgroundConfig()
        swatch2e.shape = 1
        swatch2e.solidColor = ResourceHelper.getColor(R.color.ga)
        binding.swatchTwo.background = swatch2e.createDrawable()

        val swatch3e = GradientBackgroundConfig()
        swatch3e.shape = 1
        swatch3e.solidColor = ResourceHelper.getColor(R.color.jf)
        binding.swatchThree.background = swatch3e.createDrawable()
    }
}
