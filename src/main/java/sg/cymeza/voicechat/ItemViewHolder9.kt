/*
 * Row holder whose overlay gets a rectangular outline in init, before any binding: a 1 dp stroke
 * in the R.color.no colour with 6 dp corners, built once for each holder.
 */
package sg.cymeza.voicechat

import android.graphics.drawable.GradientDrawable
import androidx.recyclerview.widget.RecyclerView

class ItemViewHolder9(val binding: ItemViewHolder5) : RecyclerView.ViewHolder(binding.container) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    init {
        val config = GradientBackgroundConfig()
        config.shape = GradientDrawable.RECTANGLE
        config.strokeColor = ResourceHelper.getColor(R.color.no)
        config.strokeWidth = ScreenUtils.dpToPx(1)
        config.setCornerRadius(ScreenUtils.dpToPx(6))
        val drawable = config.createDrawable()
        binding.overlay.background = drawable
    }

    var onItemClick: (() -> Unit)? = null

}
