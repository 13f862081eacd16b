package sg.cymeza.voicechat

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable

/** Background inspection. */
object ViewBackgrounds {
    /** The colour of a plain-colour background; 0 when the background is absent or not a plain colour. */
    @JvmStatic
    fun getColor(background: Drawable?): Int = (background as? ColorDrawable)?.color ?: 0
}
