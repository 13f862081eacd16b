/*
 * Background color chosen once, at class load, from ThemeUtils.IS_DARK; later theme changes do not
 * update it.
 */
package sg.cymeza.voicechat

import android.graphics.Color

object ThemeColors {

    @JvmField
    val backgroundColor = Color.parseColor(if (ThemeUtils.IS_DARK) "#002523" else "#0D0519")
}
