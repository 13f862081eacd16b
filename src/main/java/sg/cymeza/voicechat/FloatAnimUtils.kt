package sg.cymeza.voicechat

import android.text.TextUtils
import android.view.View
import java.util.Locale

/** Layout-direction helper for the floating animations. */
object FloatAnimUtils {
    /** True when the current locale lays text out right to left. */
    @JvmStatic
    fun isRtl(): Boolean = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
}
