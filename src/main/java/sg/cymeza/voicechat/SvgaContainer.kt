package sg.cymeza.voicechat

import android.graphics.drawable.Drawable

/** A view that shows what an SVGA request produced; null clears it. */
interface SvgaContainer {
    fun setFinalDrawable(drawable: Drawable?)
}
