/*
 * Image view that fills itself with ThemeUtils.backgroundColor, passes its ThemeBgView styled
 * attributes through CallbackDispatcher4 and anchors its image with FIT_START. When
 * useDefaultImage is true by the end of that, it also shows R.drawable.fm or R.drawable.fn,
 * whichever ThemeUtils.pickByTheme returns.
 */
package sg.dalvadex.live.theme

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import sg.cymeza.voicechat.CallbackDispatcher4
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ThemeUtils
import sg.cymeza.voicechat.ViewExtensions

class ThemeBgView : AppCompatImageView {
    var useDefaultImage: Boolean = false

    /**
     * Alias of useDefaultImage. The image is picked only in the constructor, so setting either one
     * later changes nothing on screen.
     */
    var themeEnabled: Boolean
        get() = useDefaultImage
        set(value) {
            useDefaultImage = value
        }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        setBackgroundColor(ThemeUtils.backgroundColor)

        val inputAttrs: IntArray = R.styleable.ThemeBgView
        with(ViewExtensions) {
            this@ThemeBgView.withStyledAttributes(attrs, inputAttrs) { array -> CallbackDispatcher4(this@ThemeBgView, 7).invoke(array) }
        }

        this@ThemeBgView.scaleType = ImageView.ScaleType.FIT_START

        if (useDefaultImage) {
            val default: Int

            val light = R.drawable.fm
            val dark = R.drawable.fn

            default = ThemeUtils.pickByTheme(light, dark)
            setImageResource(default)
        }
    }

    companion object {
        const val DEFAULT_STYLE = 0
    }
}
