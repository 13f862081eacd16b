package sg.cymeza.voicechat

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.content.res.TypedArray
import android.util.AttributeSet

/** The app's light/dark theme flag and values picked by it. */
object ThemeUtils {

    @JvmField
    var IS_DARK: Boolean =
        (Resources.getSystem().configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES

    val isDark: Boolean
        get() = IS_DARK

    val isDarkTheme: Boolean
        get() = IS_DARK

    val isDarkMode: Boolean
        get() = IS_DARK

    val BG_COLOR_RES: Int
        get() = ResourceHelper.getColor(if (IS_DARK) R.color.fk else R.color.gh)

    val backgroundColor: Int
        get() = ThemeColors.backgroundColor

    fun <T> pickByTheme(light: T, dark: T): T = if (IS_DARK) dark else light

    fun <T> themed(light: T, dark: T): T = pickByTheme(light, dark)

    @JvmStatic
    fun obtainStyledAttributes(
        context: Context,
        attrs: AttributeSet?,
        styleable: IntArray,
        defStyleAttr: Int,
        defStyleRes: Int
    ): TypedArray = context.obtainStyledAttributes(attrs, styleable, defStyleAttr, defStyleRes)
}
