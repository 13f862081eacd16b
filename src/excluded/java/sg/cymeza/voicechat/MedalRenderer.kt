package sg.cymeza.voicechat

import android.widget.LinearLayout
import sg.ixvalin.live.image.YYNormalImageView

class MedalRenderer( private val medalBuilder: PersonTagAdapter,  private val holder: ProfileHeaderBinding, private val medals: List<Any?>) : Runnable {

    /**
     * Reads the laid-out widths of nameText and badgeLayout. Before layout these are 0.
     */
    override fun run() {
                    val builder = medalBuilder
                    // Space left for medals. For example, 300 - 120 - 40 = 140 px.
                    val width = builder.iconWidth - holder.nameText.width - holder.badgeLayout.width
                    val urls = mutableListOf<Pair<String, Float>>()

                    builder.collectIconUrls(width, 0, medals, urls)
                    val medalLayout = holder.llMedal
                    // Cleared first so a rerun does not add duplicate icons.
                    medalLayout.removeAllViews()

                        for ((iconUrl, scale) in urls) {

                            // 拿到图标或是等比缩放后整个View的宽度, 高度是固定的
                            val width = builder.iconSize

                            // Width is scaled and height is fixed. For example, scale 1.5 with
                            // size 40 gives a 60 x 40 view.
                            val lp = LinearLayout.LayoutParams(
                                scale.toFloat().times(width).toInt(),
                                width
                            )
                            lp.marginStart = DimenUtils.dpToPx(6)

                            YYNormalImageView(AppUtils.getContext2()).apply {
                                setImageUrl(iconUrl)
                            }.also {
                                medalLayout.addView(it, lp)
                            }
                    }

    }

}
