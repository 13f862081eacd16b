package sg.dalvadex.live.theme

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import sg.cymeza.voicechat.AttrIds3
import sg.cymeza.voicechat.CallbackDispatcher4
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ThemeUtils
import sg.cymeza.voicechat.ViewExtensions

/**
 * Image view that fills with the theme background color and, when useDefaultImage is true, shows a
 * drawable chosen by theme.
 */
class ThemeBgView : AppCompatImageView {
    var useDefaultImage: Boolean = false

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        setBackgroundColor(ThemeUtils.backgroundColor)

        var inputAttrs: IntArray = AttrIds3.inputAttrs
        ViewExtensions.withStyledAttributes(this, attrs, inputAttrs, CallbackDispatcher4(this, 7))

        this@ThemeBgView.scaleType = ImageView.ScaleType.FIT_START

        // Checked only after the styled attributes are applied, so a value set from them is seen
        // here.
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
