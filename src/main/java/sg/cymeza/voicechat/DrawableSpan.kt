package sg.cymeza.voicechat

import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/** Draws [drawable], at its own bounds, in place of the spanned text. */
class DrawableSpan(drawable: Drawable) : ImageSpan(drawable)
