package sg.cymeza.voicechat

import android.content.Context
import android.util.Property
import android.view.View
import android.view.ViewGroup

/** Builds the property that moves the PK progress shine with the fill ratio (75dp behind the fill's edge). */
class SecondaryPropertyInitializer(private val context: Context) : () -> Property<View, Float> {
    override fun invoke(): Property<View, Float> =
        object : Property<View, Float>(Float::class.java, "shineRatio") {
            private val shineBackPx: Float
                get() = 75 * context.resources.displayMetrics.density

            override fun get(view: View): Float {
                val width = WindowSizeUtils.screenWidth
                if (width == 0) return 0f
                val start = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0
                return (start + shineBackPx) / width
            }

            override fun set(view: View, value: Float) {
                applyHorizontalOffset((WindowSizeUtils.screenWidth * value - shineBackPx).toInt(), view)
            }
        }
}
