/*
 * An ImageSpan that holds its drawable only through a weak reference. When the cached drawable has
 * been collected, it fetches it again from the span's drawable property. Drawing shifts the canvas
 * so the drawable's bottom edge sits on the line's bottom.
 */
package sg.cymeza.voicechat

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import java.lang.ref.WeakReference

open class WeakDrawableSpan protected constructor(): ImageSpan(null as Bitmap?) {

    var drawableRef: WeakReference<Drawable>? = null

    final override fun draw(canvas: Canvas, sequence: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        canvas.save()
        // Example: a bottom of 50 with bounds.bottom 40 draws the drawable starting at y 10.
        canvas.translate(x, (bottom - resolveDrawable().bounds.bottom).toFloat())
        resolveDrawable().draw(canvas)
        canvas.restore()
    }

    fun resolveDrawable(): Drawable {
        val ref = drawableRef
        if (ref != null) {
            val drawable = ref.get()
            if (drawable != null) return drawable
        }
        val loaded = drawable
        drawableRef = WeakReference(loaded)
        return loaded
    }
}
