package sg.cymeza.voicechat

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * An image span drawn centred on the text line. A null drawable (an icon that failed to load)
 * takes no room and draws nothing.
 */
class CenterImageSpan(drawable: Drawable?, verticalAlignment: Int) :
    ImageSpan(drawable ?: ColorDrawable(0), verticalAlignment) {

    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float,
        top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        val d = drawable
        canvas.save()
        // Centre the drawable between the line's top and bottom.
        val transY = top + (bottom - top - d.bounds.height()) / 2f
        canvas.translate(x, transY)
        d.draw(canvas)
        canvas.restore()
    }
}
